/*
 * Zero-argument click handler that always sends MasterPasswordAction.Continue to onAction.
 */
package app.masterpassword.setup

/** Dispatches the Continue action. */
class ContinueActionHandler(
    private val onAction: (MasterPasswordAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAction(MasterPasswordAction.Continue)
    }
}
