/*
 * Handles the add icon: with a connection it raises the select-block-number sheet flag, otherwise
 * the no-network dialog flag.
 */
package app.blocklist

import kotlinx.coroutines.flow.MutableStateFlow

class OnAddIconClickReference(private val receiver: MyBlockListViewModel) : Function0<Unit> {
    public override operator fun invoke() {
        val currentState: MutableStateFlow<MyBlockListState> = receiver.uiState
        if (receiver.networkConnectivityObserver.isConnected()) {
            // compareAndSet retries on a concurrent change, so other uiState fields written
            // meanwhile are kept.
            do {
                val existingUiState = currentState.value
                val newUiState = existingUiState.copy(showSelectBlockNumberBottomSheet = true)
            } while (!currentState.compareAndSet(existingUiState, newUiState))
        } else {
            do {
                val existingUiState = currentState.value
                val newUiState = existingUiState.copy(showNoNetworkDialog = true)
            } while (!currentState.compareAndSet(existingUiState, newUiState))
        }
    }
}
