package app.masterpassword.setup

/** Handles navigation to master password create screen. */
class NavigateToMasterPasswordCreateHandler(
    private val onAction: (MasterPasswordAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Emits the create action with no state check.
        onAction(MasterPasswordAction.NavigateToMasterPasswordCreate)
    }
}
