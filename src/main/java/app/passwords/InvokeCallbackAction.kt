/*
 * Wraps a plain callback as a function object and forwards each invocation unchanged.
 */
package app.passwords

internal class InvokeCallbackAction(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback()
    }
}
