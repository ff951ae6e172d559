/*
 * Hides the delete dialog on credit card details by replacing uiStateFlow with a copy where
 * showDeleteDialog is false.
 */
package app.finances

import app.creditcard.CreditCardDetailsViewModel

class DeleteDialogDismissedCard(
    private val viewModel: CreditCardDetailsViewModel
) : () -> Unit {
        override fun invoke() {
        val uiStateFlow = viewModel.uiStateFlow
        uiStateFlow.value = uiStateFlow.value.copy(showDeleteDialog = false)
    }
}
