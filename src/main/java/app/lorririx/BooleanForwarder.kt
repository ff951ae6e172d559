/*
 * Wraps a Boolean callback and passes each value to it unchanged.
 */
package app.lorririx

class BooleanForwarder(
    private val onValueChange: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        onValueChange(booleanValue)
    }
}
