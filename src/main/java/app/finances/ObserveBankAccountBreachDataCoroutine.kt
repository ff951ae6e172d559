package app.finances

import kotlinx.coroutines.flow.combine

class ObserveBankAccountBreachDataCoroutine(
    private val viewModel: IdentityViewModel
) {
    /**
     * idAndPasswordState is a state flow, so this collection never completes on its own. Cancel
     * its scope to stop it.
     */
    suspend operator fun invoke() {
        // Re-applies breach counts to the bank account list whenever breaches or the screen state change
        combine(
            viewModel.breachManager.clearAll(),
            viewModel.idAndPasswordState,
        ) { breachList, uiState ->
            BankAccountBreachCollector(viewModel)(breachList, uiState)
        }.collect(UnitCollector)
    }
}
