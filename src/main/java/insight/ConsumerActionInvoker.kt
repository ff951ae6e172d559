/*
 * No-argument callback that sends ScreenState.Empty.INSTANCE to the given event handler.
 */
package insight

internal class ConsumerActionInvoker(
    private val onEvent: (ScreenState) -> Unit
) : () -> Unit {

    override fun invoke() {
        onEvent(ScreenState.Empty.INSTANCE)
    }
}
