/*
 * Focus listener that clears the shared hint when focused and sets it to one space otherwise.
 */
package app.addphone

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusLambda(private val focusHint: MutableState<String>) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        focusHint.value = if (focusState.isFocused) "" else " "
    }
}
