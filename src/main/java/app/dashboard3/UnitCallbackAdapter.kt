/*
 * Wraps a no-argument callback and forwards each invoke to it unchanged.
 */
package app.dashboard3

class UnitCallbackAdapter(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
