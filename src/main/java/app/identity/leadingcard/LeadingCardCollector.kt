/*
 * Writes the size of each emitted list into the state as the monitored social media site count.
 */
package app.identity.leadingcard

import kotlinx.coroutines.flow.FlowCollector

class LeadingCardCollector(private val viewModel: IdentityAndPasswordLeadingCardViewModel) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Fails with an exception if the upstream value is null or is not a List.
        val list = value as List<Any?>
        
        // Retries until compareAndSet succeeds, so a change made by another writer after the read
        // is read again instead of overwritten.
        while (true) {
            val current = viewModel.uiState.value as IdPasswordLeadingCardState
            if (viewModel.uiState.compareAndSet(current, current.copy(socialMediaSitesMonitoredCount = list.size))) break
        }
    }
}
