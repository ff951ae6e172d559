/*
 * Wraps a callback in its own instance and calls it unchanged on each invoke.
 */
package app.passwords

internal class UnitCallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
