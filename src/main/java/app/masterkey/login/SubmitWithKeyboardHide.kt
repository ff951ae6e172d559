/*
 * Builds a submit action that hides the soft keyboard and then passes the master key and enabled
 * flag to onSubmit.
 */
package app.masterkey.login

import androidx.compose.ui.platform.SoftwareKeyboardController

class SubmitWithKeyboardHide(
    private val controller: SoftwareKeyboardController?,
    private val onSubmit: (String, Boolean) -> Unit,
    private val state: LoginWithMasterKeyUiState,
    private val enabled: Boolean
) : () -> Unit {
    override fun invoke() {
        controller?.hide()
        // masterKey is read at call time from the state object captured at construction, and a
        // null controller just skips hiding.
        onSubmit(state.masterKey, enabled)
    }
}
