/*
 * Function object that wraps each entered string as FieldInput.MaskedInput and forwards it to
 * onFieldChange.
 */
package addcreditcard

internal class CardFieldChangeCallbackAlt(
    private val onFieldChange: (FieldInput) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        onFieldChange(FieldInput.MaskedInput(it))
    }
}
