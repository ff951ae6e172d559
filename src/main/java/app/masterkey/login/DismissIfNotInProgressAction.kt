/*
 * A back action that reports false, but only while the held state shows no progress.
 */
package app.masterkey.login

class DismissIfNotInProgressAction(
    private val uiState: LoginWithMasterKeyUiState,
    private val onResult: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!uiState.isProgress) onResult(false)
    }
}
