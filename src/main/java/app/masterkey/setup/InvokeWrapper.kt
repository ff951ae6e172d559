/*
 * Wraps a no-argument function and forwards each invocation to it unchanged.
 */
package app.masterkey.setup

internal class InvokeWrapper(
    private val function: Function0<Unit>
) : Function0<Unit> {
    override operator fun invoke() {
        function.invoke()
    }
}
