/*
 * Starts archiving an SSN breach alert only when the device is online; when offline, it sets
 * showNoNetwork and changes nothing else.
 */
package app.compose.screens

import androidx.lifecycle.viewModelScope
import app.ssn.details.BreachArchiveAction
import app.ssn.details.SsnDetailsViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnBreachAlertArchivedRef(private val receiver: SsnDetailsViewModel) : () -> Unit {
    override fun invoke() {
        if (!receiver.networkConnectivityObserver.isNetworkAvailable) {
            receiver.showNoNetwork = true
        } else {
            // When online, the delete-in-progress flag and breachArchived are set before
            // BreachArchiveAction is launched on the view model's dispatcher, so the state changes
            // come first.
            receiver.isDeleteInProgress = true
            receiver.uiState.update { it.copy(breachArchived = true) }
            receiver.viewModelScope.launch(
                receiver.dispatcher,
                block = BreachArchiveAction(receiver)
            )
        }
    }
}
