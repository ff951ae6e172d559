/*
 * Starts a save of the add-card form when a connection is available. Offline, it only sets the
 * save-available flag to true. Online, it sets the submitting flag and launches
 * SaveCreditCardCoroutine in viewModelScope on the view model's dispatcher.
 */
package app.finances

import androidx.lifecycle.viewModelScope
import app.addcreditcard.CreditCardViewModel
import addcreditcard.SaveCreditCardCoroutine
import kotlinx.coroutines.launch

class DeleteClickHandler(
    private val viewModel: CreditCardViewModel
) : () -> Unit {
        override fun invoke() {
        if (!viewModel.connectivityObserver.isConnected()) {
            viewModel.setSaveAvailable(true)
        } else {
            // Submitting is set before launching, so the flag is already up when the coroutine
            // starts.
            viewModel.setSubmitting(true)
            val viewModelScope = viewModel.viewModelScope
            viewModelScope.launch(
                viewModel.dispatcher,
                block = SaveCreditCardCoroutine(viewModel)
            )
        }
    }
}
