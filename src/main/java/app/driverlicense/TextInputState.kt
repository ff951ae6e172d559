package app.driverlicense

/**
 * Sealed, so a when over it must handle all four subclasses. Each one only carries its text.
 */
sealed class TextInputState(val text: String) {
    /**
     * @param text Text input.
     */
    class RawTextInput(text: String) : TextInputState(text)

    /**
     * @param text Text input.
     */
    class TrimmedTextInput(text: String) : TextInputState(text)

    /**
     * @param inputText Text input.
     */
    class ValidatedTextInput(inputText: String) : TextInputState(inputText)

    /**
     * @param text Text input.
     */
    class SimpleTextInput(text: String) : TextInputState(text)
}
