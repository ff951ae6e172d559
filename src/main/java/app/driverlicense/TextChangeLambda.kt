/*
 * Forwards each string wrapped as TextInputState.TrimmedTextInput, doing no trimming itself.
 */
package app.driverlicense

class TextChangeLambda(
    private val onTextChange: (TextInputState) -> Unit
) : (String) -> Unit {
    override fun invoke(textValue: String) {
        onTextChange.invoke(TextInputState.TrimmedTextInput(textValue))
    }
}
