/*
 * Adapts a lambda into a function-typed class, passing each MasterPasswordAction straight through
 * to onAction.
 */
package app.masterpassword.setup

/**
 * Forwards MasterPasswordAction to onAction callback.
 */
class ActionForwarder(
    private val onAction: (MasterPasswordAction) -> Unit,
) : (MasterPasswordAction) -> Unit {
    override fun invoke(action: MasterPasswordAction) {
        onAction(action)
    }
}
