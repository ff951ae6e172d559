package app.velmerio

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import app.masterkey.setup.ResetMasterPasswordContinuation
import app.support.AppUtils
import kotlinx.coroutines.launch

class SubmitAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: MasterKeySetupViewModel
) : () -> Unit {
    /**
     * Unlike ImeSubmitAction, this submits without checking any key rules.
     */
    override fun invoke() {
        keyboardController?.b()

        // The retry event is sent before the reset work starts on the IO dispatcher.
        viewModel.sendEvent(NavigationResult.Retry)
        AppUtils.getViewModelScope(viewModel).launch(
            viewModel.ioDispatcher,
            block = ResetMasterPasswordContinuation(viewModel, null)
        )
    }
}
