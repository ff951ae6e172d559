/*
 * Stores each new text in the shared state and then passes it to the change callback.
 */
package app.lorririx

import androidx.compose.runtime.MutableState

internal class TextChangeLambda(
    private val textState: MutableState<String>,
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        textState.value = text
        onValueChange(text)
    }
}
