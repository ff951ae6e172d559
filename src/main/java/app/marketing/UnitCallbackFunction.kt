/*
 * Wraps a no-argument callback as a function object that forwards each invocation.
 */
package app.marketing

class UnitCallbackFunction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
