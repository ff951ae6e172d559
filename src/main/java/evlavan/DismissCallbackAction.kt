/*
 * Calls the supplied callback with false each time it is invoked.
 */
package evlavan

public class DismissCallbackAction(
    private val onResult: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onResult(false)
    }
}
