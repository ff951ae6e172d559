/*
 * A click handler that hides the keyboard. Without a network connection it re-enables the
 * biometric toggle, and with one it asks the view model to change the master password.
 */
package app.masterkey.changepassword

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.masterkey.setup.MasterKeySetupViewModel

class HideKeyboardAndToggle(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: MasterKeySetupViewModel
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        // The keyboard is hidden in both branches.
        if (!viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.setBiometricToggleEnabled(enabled = true)
            return
        }
        viewModel.changeMasterPassword()
    }
}
