package app.masterkey.login

/**
 * An action that invokes the onUnlocked callback unless the UI state
 * is in progress.
 */
class UnlessLockedAction(
    private val uiState: LoginWithMasterKeyUiState,
    private val onUnlocked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // While in progress the click is ignored, not deferred.
        if (!uiState.isInProgress) {
            onUnlocked()
        }
    }
}
