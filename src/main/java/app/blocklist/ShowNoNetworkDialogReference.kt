/*
 * Sets or clears only the no-network dialog flag in uiState; the compareAndSet loop rereads and
 * rebuilds the copy whenever another writer changed the state in between.
 */
package app.blocklist

import kotlinx.coroutines.flow.MutableStateFlow

class ShowNoNetworkDialogReference(
    private val receiver: MyBlockListViewModel
) : Function1<Boolean, Unit> {

    public override operator fun invoke(booleanValue: Boolean) {
        val currentState: MutableStateFlow<MyBlockListState> = receiver.uiState

        do {
            val existingUiState = currentState.value
            val newUiState = existingUiState.copy(showNoNetworkDialog = booleanValue)
        } while (!currentState.compareAndSet(existingUiState, newUiState))
    }
}
