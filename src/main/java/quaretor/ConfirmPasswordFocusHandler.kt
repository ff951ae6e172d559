/*
 * Reacts to focus changes on the confirm-password field: gaining focus launches
 * ConfirmPasswordDelayCoroutine in the given scope, and losing focus sets the "confirmPassword"
 * flag to true.
 */
package quaretor

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusState
import d1.n_2
import h0.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmPasswordFocusHandler(
    private val scope: CoroutineScope,
    private val fieldValues: n_2<String, Boolean>,
    private val formState: d_2,
    private val scrollState: ScrollState,
    private val scrollTarget: Float
) : (FocusState) -> Unit {

    override operator fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            scope.launch(
                block = ConfirmPasswordDelayCoroutine(formState, fieldValues, scrollState, scrollTarget)
            )
        } else {
            // This flag makes the next focus gain's coroutine do its extra scroll, and that
            // coroutine then clears the flag.
            fieldValues.put("confirmPassword", true)
        }
    }
}
