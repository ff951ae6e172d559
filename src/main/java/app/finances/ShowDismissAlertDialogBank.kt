/*
 * Shows the dismiss-breach-alert dialog on bank account details by setting
 * showDismissBreachAlertDialog to true in a copy of uiState.
 */
package app.finances

import app.bankaccount2.BankAccountDetailsViewModel

class ShowDismissAlertDialogBank(
    private val viewModel: BankAccountDetailsViewModel
) : () -> Unit {
        override fun invoke() {
        val uiState = viewModel.uiState
        uiState.value = uiState.value.copy(showDismissBreachAlertDialog = true)
    }
}
