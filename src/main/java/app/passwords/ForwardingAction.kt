/*
 * Wraps a no-argument lambda and runs it on each invocation.
 */
package app.passwords

class ForwardingAction(
    private val action: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }
}
