/*
 * Combines the breach manager's flow with financeState and runs BreachListMapperCoroutine on each
 * latest pair. invokeSuspend suspends for as long as that collection runs.
 */
package app.finances

import kotlinx.coroutines.flow.combine

class ObserveCardBreachDataCoroutine(private val viewModel: FinancesViewModel) {

    suspend fun invokeSuspend() {
        val breachFlow = viewModel.breachManager.observeBreaches()
        combine(
            breachFlow,
            viewModel.financeState,
            BreachListMapperCoroutine(viewModel)::invoke
        ).collect(UnitCollector)
    }
}
