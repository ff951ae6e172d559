/*
 * Keeps a local text state in step with typed text and reports the same string as
 * TextInputState.SimpleTextInput.
 */
package app.driverlicense

import androidx.compose.runtime.MutableState

class TextInputLambda(
    private val textState: MutableState<String>,
    private val onTextChange: (TextInputState) -> Unit
): (String) -> Unit {
    override fun invoke(textValue: String) {
        // The local state is updated before the callback runs.
        textState.value = textValue
        onTextChange.invoke(TextInputState.SimpleTextInput(textValue))
    }
}
