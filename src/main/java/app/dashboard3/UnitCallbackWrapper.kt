/*
 * Forwards each invoke to the wrapped no-argument callback, adding nothing of its own.
 */
package app.dashboard3

class UnitCallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
