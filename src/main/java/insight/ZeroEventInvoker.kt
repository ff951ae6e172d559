/*
 * No-argument callback that sends ScreenState.Error.INSTANCE to the given event handler.
 */
package insight

class ZeroEventInvoker(private val onEvent: (ScreenState) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ScreenState.Error.INSTANCE)
    }
}
