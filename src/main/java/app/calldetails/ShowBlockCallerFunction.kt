/*
 * A callback that shows or hides the block caller bottom sheet by setting one flag in the view
 * model's screen state flow.
 */
package app.calldetails

import kotlinx.coroutines.flow.MutableStateFlow

class ShowBlockCallerFunction(private val receiver: CallDetailsViewModel) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        val flow: MutableStateFlow<CallDetailsScreenState> = receiver.__screenState
        // Retry until the new state is applied atomically.
        while (true) {
            val value: CallDetailsScreenState = flow.value
            // copy keeps every other field. If another writer changes the state first, the compare
            // fails and the loop reads the state again.
            if (flow.compareAndSet(value, value.copy(showBlockCallerBottomSheet = visible))) break
        }
    }
}
