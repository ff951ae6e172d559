/*
 * Runs the wrapped action only when enabled is false; otherwise invoking it does nothing.
 */
package app.dashboard.cardactions

class ConditionalInvokeAction(
    private val action: () -> Unit,
    private val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (!enabled) action()
    }
}
