/*
 * Handles the keyboard's done action without checking any rules. It hides the soft keyboard if a
 * controller exists, emits a Retry event, then launches CreateVaultContinuation on the IO
 * dispatcher in the view model's scope.
 */
package app.masterkey.setup

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.evrato.launchSafely
import app.support.AppUtils

internal class KeyboardDoneCallback(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: MasterKeySetupViewModel
) : Function0<Unit> {
    override operator fun invoke() {
        keyboardController?.hide()
        viewModel.sendEvent(NavigationResult.Retry)
        AppUtils.getViewModelScope(viewModel).launchSafely(
            viewModel.ioDispatcher,
            CreateVaultContinuation(viewModel)
        )
    }
}
