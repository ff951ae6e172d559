/*
 * Adapts a no-argument callback to Function0, forwarding every invoke call to it.
 */
package app.importcomplete

internal class InvokeCallbackAction(
    val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke()
    }
}
