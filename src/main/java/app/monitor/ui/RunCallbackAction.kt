/*
 * Wraps a no-argument callback so it can be passed as a click handler.
 */
package app.monitor.ui

class RunCallbackAction(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
