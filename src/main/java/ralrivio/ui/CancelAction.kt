/*
 * Wraps a no-argument callback in a class whose invoke only forwards to it.
 */
package ralrivio.ui

class CancelAction(private val onCancel: () -> Unit) : () -> Unit {
    override fun invoke() {
        onCancel()
    }
}
