/*
 * Wraps an optional callback as () -> Unit; invoking it is a no-op while the callback is null.
 */
package app.dashboard.cardactions

class OptionalCallbackInvoker(
    private val callback: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
