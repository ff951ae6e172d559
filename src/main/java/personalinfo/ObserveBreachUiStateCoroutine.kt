/*
 * Keeps breach data on the phone list current. It combines the breach stream with breachState. On
 * each emission from either flow, UiStateBreachUpdater matches breaches to every phone item by
 * monitoring id and stores the result back into breachState. The collector only drives the flow
 * and ignores its Unit values.
 */
package personalinfo

import app.monitoring.items.DocumentBreachInfo
import breach.matching.collectAccountsByGuid
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveBreachUiStateCoroutine(private val viewModel: PersonalInformationViewModel) {
    suspend operator fun invoke() {
        viewModel.breachManager.observeBreaches().combine(
            viewModel.breachState.distinctUntilChanged(UiStateEquality.EQUALITY_CHECK),
            UiStateBreachUpdater(viewModel)::invoke
        ).collect(UiStateUnitCollector)
    }

    /**
     * Only the phone lists are compared, so updates to other PhoneUiState fields do not trigger a
     * new matching pass.
     */
    object UiStateEquality {
        val EQUALITY_CHECK =
            { state1: PhoneUiState, state2: PhoneUiState -> state1.phoneList == state2.phoneList }
    }

    private object UiStateUnitCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
        }
    }

    private class UiStateBreachUpdater(private val viewModel: PersonalInformationViewModel) {
        suspend operator fun invoke(
            breaches: List<BreachSummaryModel>, breachState: PhoneUiState
        ) {
            // Items are changed in place and reused. Example: 3 breaches matching an item's id
            // give a count of 3 and the flag set, while zero matches give 0 and false.
            val phoneListItems = breachState.phoneList.map {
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
            // The incoming state is mutated and reassigned as the new value instead of being
            // copied.
            breachState.phoneList = ArrayList(phoneListItems)
            viewModel.breachState.value = breachState
        }
    }
}
