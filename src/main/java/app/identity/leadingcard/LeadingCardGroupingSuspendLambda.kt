/*
 * Collects the alerts flow until it ends, feeding each emitted list to
 * LeadingCardGroupingCollector.
 */
package app.identity.leadingcard

suspend fun groupLeadingCards(viewModel: IdentityAndPasswordLeadingCardViewModel) {
    val alerts = viewModel.socialMediaMonitoringManager.alerts()
    alerts.collect(LeadingCardGroupingCollector(viewModel))
}
