/*
 * Hides the dismiss-breach-alert dialog and, when the network is unavailable, also raises the
 * no-network flag; when online, only the dialog closes.
 */
package app.compose.screens

import app.ssn.details.SsnDetailsViewModel

class KeepBreachAlertActionRef(private val receiver: SsnDetailsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.uiState.value = receiver.uiState.value.copy(showDismissBreachAlertDialog = false)
        if (!receiver.networkConnectivityObserver.isNetworkAvailable) {
            receiver.showNoNetwork = true
        }
    }
}
