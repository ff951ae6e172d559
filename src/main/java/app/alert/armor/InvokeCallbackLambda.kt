/*
 * Wraps a callback as a Function0 whose invoke simply calls it once.
 */
package app.alert.armor

internal class InvokeCallbackLambda(
    private val callback: () -> Unit
) : Function0<Unit> {

    override fun invoke() {
        callback.invoke()
    }
}
