package app.masterpassword.setup

/** Delegates action callbacks to the onAction lambda. */
class ActionRelay(
    private val onAction: (MasterPasswordAction) -> Unit,
) : (MasterPasswordAction) -> Unit {
    override fun invoke(action: MasterPasswordAction) {
        // Forwards every action unchanged to onAction.
        onAction(action)
    }
}
