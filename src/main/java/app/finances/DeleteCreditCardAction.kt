/*
 * Starts credit card deletion from the details screen. It marks the deletion as in progress, then
 * launches DeleteCreditCardCoroutine on ioDispatcher inside viewModelScope, which cancels the work
 * when the view model is cleared.
 */
package app.finances

import androidx.lifecycle.viewModelScope
import app.creditcard.CreditCardDetailsViewModel
import app.creditcard.DeleteCreditCardCoroutine
import kotlinx.coroutines.launch

class DeleteCreditCardAction(
    private val viewModel: CreditCardDetailsViewModel
) : () -> Unit {
        override fun invoke() {
        viewModel.setDeleteInProgress(true)
        val viewModelScope = viewModel.viewModelScope
        viewModelScope.launch(
            viewModel.ioDispatcher,
            block = DeleteCreditCardCoroutine(viewModel)
        )
    }
}
