/*
 * Flips whether the bank account number is hidden, after first reporting a view of
 * BANK_ACCOUNT_NUMBER through trackViewData. The report runs on every toggle, whether the number
 * is being shown or hidden.
 */
package app.finances

import app.account.UiElementType
import app.bankaccount2.BankAccountDetailsViewModel
import kotlinx.coroutines.flow.update

class ToggleAccountNumberVisibility(
    private val viewModel: BankAccountDetailsViewModel
) : () -> Unit {
        override fun invoke() {
        BankAccountDetailsViewModel.trackViewData(viewModel, UiElementType.BANK_ACCOUNT_NUMBER.type)
        // update reads and writes the flag in one atomic step, so two quick toggles both take
        // effect.
        viewModel.uiState.update { it.copy(hideBankAccountNumber = !it.hideBankAccountNumber) }
    }
}
