/*
 * Forwards text as TextInputState.RawTextInput only when every character is a letter or
 * whitespace.
 */
package app.driverlicense

class ValidatedTextLambda(
    private val onTextChange: (TextInputState) -> Unit
): (String) -> Unit{
    override fun invoke(textValue: String) {
        // Only letters and whitespace are accepted
        for (i in textValue) {
            // isLetter accepts any Unicode letter, so "Ann Lee" and "" pass, while "Ann-Lee" or
            // "R2" returns without calling back.
            if (!i.isLetter() && !i.isWhitespace()) {
                return
            }
        }
        onTextChange.invoke(TextInputState.RawTextInput(textValue))
    }
}
