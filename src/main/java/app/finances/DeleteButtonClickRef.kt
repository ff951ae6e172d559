/*
 * No-argument callback that forwards a delete-button click to the credit card details view model.
 */
package app.finances

import app.creditcard.CreditCardDetailsViewModel

class DeleteButtonClickRef(private val viewModel: CreditCardDetailsViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onDeleteButtonClick()
    }
}
