/*
 * Hides the delete dialog on bank account details by replacing uiState with a copy where
 * showDeleteDialog is false.
 */
package app.finances

import app.bankaccount2.BankAccountDetailsViewModel

class DeleteDialogDismissedBank(
    private val viewModel: BankAccountDetailsViewModel
) : () -> Unit {
        override fun invoke() {
        val uiState = viewModel.uiState
        uiState.value = uiState.value.copy(showDeleteDialog = false)
    }
}
