/*
 * Submits the master-key form without checking any rule flags. It hides the keyboard when a
 * controller exists, sends a Retry navigation event, then launches the reset continuation on the
 * view model's IO dispatcher.
 */
package app.velmerio

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import app.masterkey.setup.ResetMasterPasswordContinuation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SubmitAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: MasterKeySetupViewModel
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()

        viewModel.sendEvent(NavigationResult.Retry.INSTANCE)
        viewModel.viewModelScope.launch(
            viewModel.ioDispatcher,
            block = ResetMasterPasswordContinuation(viewModel)
        )
    }
}
