/*
 * Keeps breach data on the email list current. It combines the breach stream with the email list
 * state, and each time either side emits, AssetBreachUpdater recomputes every address's breach
 * info and writes the state back. The combine lambda yields Unit, so all the work happens as side
 * effects and the collector discards every value.
 */
package personalinfo

import app.monitoring.items.DocumentBreachInfo
import breach.matching.collectAccountsByGuid
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveAssetBreachesCoroutine(private val viewModel: PersonalInformationViewModel) {
    suspend operator fun invoke() {
        viewModel.breachManager.observeBreaches().combine(viewModel.emailListState.distinctUntilChanged(
            BreachStateEquality.EQUALITY_CHECK
        ),
            AssetBreachUpdater(
                viewModel
            )::invoke
        ).collect(UnitCollector)
    }

    /**
     * States count as equal when their address lists are equal, so changes to button state or text
     * alone do not rerun breach matching.
     */
    object BreachStateEquality {
        val EQUALITY_CHECK =
            { state1: EmailUiState, state2: EmailUiState -> state1.emailAddressList == state2.emailAddressList }
    }

    /**
     * Discards every emitted value; collecting exists only to keep the combined flow running.
     */
    private object UnitCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
        }
    }

    private class AssetBreachUpdater(private val viewModel: PersonalInformationViewModel) {
        suspend operator fun invoke(
            breaches: List<BreachSummaryModel>, breachState: EmailUiState
        ) {
            // Each item is changed in place and returned, so the new list holds the same objects.
            // Example: 2 matching breaches give a count of 2 with the flag set; no match gives 0
            // and false.
            val emailListItems = breachState.emailAddressList.map {
                // breaches that match this item's monitoring id
                val matchedBreaches = collectAccountsByGuid(
                    breaches,
                    listOf(it.itemMonitoringId ?: "")
                )
                it.itemDocumentBreachInfo =
                    DocumentBreachInfo(
                        matchedBreaches.size, 4, matchedBreaches.isNotEmpty()
                    )
                it
            }
            // The received state object itself is modified and then assigned back, rather than
            // copied.
            breachState.emailAddressList = ArrayList(emailListItems)
            viewModel.emailListState.value = breachState
        }
    }
}
