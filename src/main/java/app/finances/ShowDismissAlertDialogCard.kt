/*
 * Shows the dismiss-breach-alert dialog on credit card details by setting
 * showDismissBreachAlertDialog to true in a copy of uiStateFlow.
 */
package app.finances

import app.creditcard.CreditCardDetailsViewModel

class ShowDismissAlertDialogCard(
    private val viewModel: CreditCardDetailsViewModel
) : () -> Unit {
        override fun invoke() {
        val uiStateFlow = viewModel.uiStateFlow
        uiStateFlow.value = uiStateFlow.value.copy(showDismissBreachAlertDialog = true)
    }
}
