/*
 * Deletes the current phone entry through the view model. With a connection it shows loading and
 * runs the delete use case on the view model's IO dispatcher; offline it only makes the error view
 * visible.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.phonedetails.NetworkCallEvent
import app.phonedetails.PhoneDetailsViewModel

internal class DeletePhoneAction(private val receiver: PhoneDetailsViewModel) : () -> Unit {

    override fun invoke() {
        if (receiver.networkChecker.isNetworkConnected()) {
            receiver.loadingState.update { true }

            receiver.viewModelScope.launch(receiver.ioDispatcher) {
                val result = receiver.deletePhoneUseCase()

                // Switches back to Main before touching the loading state, the delete event or the
                // snackbar. Loading is cleared whether or not the call succeeded.
                withContext(Dispatchers.Main) {
                    receiver.loadingState.update { false }
                    if (result.isSuccessful()) {
                        receiver.deletePhoneEvent.update { NetworkCallEvent.Success }
                    } else {
                        receiver.displaySnackMessage(result.getMessage())
                    }
                }
            }
        } else {
            receiver.setErrorVisible(isVisible = true)
        }
    }
}
