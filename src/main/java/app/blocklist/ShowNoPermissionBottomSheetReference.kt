/*
 * Sets only showNoContactPermissionBottomSheet in uiState from the given Boolean.
 */
package app.blocklist

import kotlinx.coroutines.flow.MutableStateFlow

class ShowNoPermissionBottomSheetReference(
    private val receiver: MyBlockListViewModel
) : Function1<Boolean, Unit> {

    /** Shows or hides the no permission bottom sheet */
    public override operator fun invoke(booleanValue: Boolean) {
        val currentState: MutableStateFlow<MyBlockListState> = receiver.uiState

        // compareAndSet compares the whole state, so if another handler changed any field
        // meanwhile, the loop rereads and copies again instead of overwriting that change.
        do {
            val existingUiState = currentState.value
            val newUiState = existingUiState.copy(showNoContactPermissionBottomSheet = booleanValue)
        } while (!currentState.compareAndSet(existingUiState, newUiState))
    }
}
