/*
 * Sends each monitored-sites emission through MappedFlowCollector into LeadingCardCollector,
 * suspending for as long as the flow runs.
 */
package app.identity.leadingcard

suspend fun collectLeadingCards(viewModel: IdentityAndPasswordLeadingCardViewModel) {
    val monitoredSites = viewModel.socialMediaMonitoringManager.monitoredSites()
    monitoredSites.collect(MappedFlowCollector(LeadingCardCollector(viewModel)))
}
