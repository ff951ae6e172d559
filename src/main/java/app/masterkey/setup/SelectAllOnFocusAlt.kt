/*
 * Focus handler for a text field that keeps the text on gaining focus and collapses the selection
 * to its end; for "abc" the range is 3..3. Losing focus changes nothing.
 */
package app.masterkey.setup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class SelectAllOnFocusAlt(val state: MutableState<TextFieldValue>) : (FocusState) -> Unit {
    override operator fun invoke(it: FocusState) {
        if (it.isFocused) {
            val text = state.value.text
            // Places the cursor at the end of the current text
            state.value = TextFieldValue(text, TextRange(text.length, text.length))
        }
    }
}
