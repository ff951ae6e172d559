package app.blocklist

import kotlinx.coroutines.flow.MutableStateFlow

class ShowBlockNumberBottomSheetReference(
    private val receiver: MyBlockListViewModel
) : Function1<Boolean, Unit> {

    /**
     * Sets only showSelectBlockNumberBottomSheet; compareAndSet retries, so a concurrent change to other
     * fields is not lost.
     */
    public override operator fun invoke(booleanValue: Boolean) {
        val currentState: MutableStateFlow<MyBlockListState> = receiver.uiState

        do {
            val existingUiState = currentState.value
            val newUiState = existingUiState.copy(showSelectBlockNumberBottomSheet = booleanValue)
        } while (!currentState.compareAndSet(existingUiState, newUiState))
    }
}
