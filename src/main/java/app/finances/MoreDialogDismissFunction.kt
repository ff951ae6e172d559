/*
 * Hides the bank account details more dialog by replacing the ui state with a copy whose
 * showMoreButtonDialog is false.
 */
package app.finances

import app.bankaccount2.BankAccountDetailsViewModel

class MoreDialogDismissFunction(private val viewModel: BankAccountDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.uiState.value = viewModel.uiState.value.copy(showMoreButtonDialog = false)
    }
}
