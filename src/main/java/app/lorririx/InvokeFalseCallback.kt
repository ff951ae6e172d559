/*
 * Calls the wrapped Boolean callback with false each time it is invoked.
 */
package app.lorririx

class InvokeFalseCallback(
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onResult(false)
    }
}
