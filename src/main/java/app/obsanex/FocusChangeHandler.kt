/*
 * Writes each focus event's isFocused into the held boolean state, so the state mirrors the latest
 * focus.
 */
package app.obsanex

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangeHandler(
    private val focusedState: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focus: FocusState) {
        focusedState.value = focus.isFocused
    }
}
