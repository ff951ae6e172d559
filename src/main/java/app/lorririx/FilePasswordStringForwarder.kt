/*
 * Wraps a String callback and passes each new value to it unchanged.
 */
package app.lorririx

class FilePasswordStringForwarder(
    private val onValueChange: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        onValueChange(value)
    }
}
