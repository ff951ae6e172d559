/*
 * Handles a submit on the phone details screen. With no network it shows the network error.
 * Otherwise it marks deletion in progress and launches ArchiveBreachAlertContinuation on the IO
 * dispatcher.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.phonedetails.ArchiveBreachAlertContinuation
import app.phonedetails.PhoneDetailsViewModel

internal class SubmitActionHandler(private val viewModel: PhoneDetailsViewModel) : Function1<String, Unit> {
    override fun invoke(guid: String) {
        with(viewModel) {
            // Cleared before the connectivity check, so refreshing is reset on both paths.
            refreshing = false

            if (!networkConnectivityObserver.isConnected()) {
                setNetworkErrorVisible(true)
            } else {
                uiState.update { state -> state.copy(isDeleteProgress = true) }

                viewModelScope.launch(ioDispatcher, block = ArchiveBreachAlertContinuation(viewModel))
            }
        }
    }
}
