package app.masterpassword.setup

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MasterKeyContinueAction(val keyboardController: SoftwareKeyboardController?, val viewModel: SettingsViewModel, val state: SettingsUiState) : () -> Unit {

    /** Hides the keyboard and tries to open the vault with the entered master key. */
    override fun invoke() {
        keyboardController?.hide()
        // The key comes from the state this action was built with, and is read before the
        // coroutine starts on the IO dispatcher.
        val masterKey = state.masterKey
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            OpenVaultCoroutine(viewModel, masterKey).run()
        }
    }
}
