/*
 * Adapts a Boolean callback to a no-argument action that always passes true.
 */
package app.dashboard.cardactions

class TrueCallbackAction(
    private val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(true)
    }
}
