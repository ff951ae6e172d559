/*
 * Wraps a no-argument callback as a Function0 object that simply runs it.
 */
package app.biometric

class InvokeCallbackAction(private val onClick: () -> Unit) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
