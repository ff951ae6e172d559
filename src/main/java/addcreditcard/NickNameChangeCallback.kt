/*
 * Function object that forwards each nickname string to onTextChange as FieldInput.TextInput.
 */
package addcreditcard

internal class NickNameChangeCallback(
    private val onTextChange: (FieldInput) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        onTextChange(FieldInput.TextInput(it))
    }
}
