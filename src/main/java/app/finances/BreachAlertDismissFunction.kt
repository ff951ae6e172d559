/*
 * Handles the dismiss action on the breach alert. Offline, it only shows the delete dialog.
 * Online, it marks the view model as processing and launches ArchiveBreachAction on the view model
 * scope.
 */
package app.finances

import androidx.lifecycle.viewModelScope
import app.bankaccount2.ArchiveBreachAction
import breachalert.BreachAlertViewModel
import kotlinx.coroutines.launch

class BreachAlertDismissFunction(private val receiver: BreachAlertViewModel) : () -> Unit {

    override fun invoke() {
        if (!receiver.networkConnectivityObserver.isConnected()) {
            receiver.setDeleteDialogVisible(true)
        } else {
            receiver.setProcessing(true)
            // Retries until compareAndSet succeeds, so a uiState update made between the read and
            // the write is not lost.
            do {
                val current = receiver.uiState.value
                val new = current.copy(
                    showProcessingScreen = true
                )
            } while (!receiver.uiState.compareAndSet(current, new))
            receiver.viewModelScope.launch(
                receiver.dispatcher,
                block = ArchiveBreachAction(receiver, null)
            )
        }
    }

}
