/*
 * Wraps a ScreenEvent handler as a no-argument function that always sends NavigateBack when
 * invoked.
 */
package evlavan

class ConfiguredActionInvoker(val block: (ScreenEvent) -> Unit) : () -> Unit {
    override fun invoke() = block(ScreenEvent.NavigateBack)
}
