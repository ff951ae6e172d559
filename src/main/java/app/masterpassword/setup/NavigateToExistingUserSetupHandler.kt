package app.masterpassword.setup

/** Handles navigation to existing user setup. */
class NavigateToExistingUserSetupHandler(
    private val onAction: (MasterPasswordAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Emits the existing user setup action with no state check.
        onAction(MasterPasswordAction.NavigateToExistingUserSetup)
    }
}
