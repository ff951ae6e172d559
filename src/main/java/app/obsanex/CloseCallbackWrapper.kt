/*
 * Adapts a no-argument callback into a class that forwards each invocation.
 */
package app.obsanex

class CloseCallbackWrapper(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
