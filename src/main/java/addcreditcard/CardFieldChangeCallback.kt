/*
 * Function object that wraps each entered string as FieldInput.DigitsInput before passing it on.
 */
package addcreditcard

internal class CardFieldChangeCallback(
    private val onFieldChange: (FieldInput) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        onFieldChange(FieldInput.DigitsInput(it))
    }
}
