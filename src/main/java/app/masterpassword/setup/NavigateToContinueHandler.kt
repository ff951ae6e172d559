package app.masterpassword.setup

/** Handles navigation to the existing user guide. */
class NavigateToContinueHandler(
    private val onAction: (MasterPasswordAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Always emits NavigateToExistingUserGuide.
        onAction(MasterPasswordAction.NavigateToExistingUserGuide)
    }
}
