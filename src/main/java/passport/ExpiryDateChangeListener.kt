/*
 * Forwards each expiry text edit to the callback as checked input.
 */
package passport

class ExpiryDateChangeListener(
    private val callback: (FieldInput) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        callback(FieldInput.CheckedInput(value))
    }
}
