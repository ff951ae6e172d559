/*
 * Turns a nullable callback into a plain action that does nothing when the callback is null.
 */
package app.dashboard.cardactions

class NullableCallbackInvoker(
    private val callback: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
