/*
 * Handles the keyboard action on the master-key form. When all six rule flags in the UI state are
 * true, it hides the soft keyboard, sends a Retry navigation event and launches the reset
 * continuation on the view model's IO dispatcher. If any flag is false, the key press does
 * nothing.
 */
package app.velmerio

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import app.masterkey.setup.ResetMasterPasswordContinuation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ImeSubmitAction(
    private val uiState: VelmeRioUiState,
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: MasterKeySetupViewModel
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Submit from the keyboard only when every key rule is satisfied.
        if (
            uiState.isLowercasePresent &&
            uiState.isUppercasePresent &&
            uiState.isSpecialCharPresent &&
            uiState.isDigitPresent &&
            uiState.isKeyMinLength &&
            uiState.isMasterKeyMatch
        ) {
            // With a null controller, only the hide step is skipped.
            keyboardController?.hide()

            // The event is sent before the reset work starts.
            viewModel.sendEvent(NavigationResult.Retry.INSTANCE)
            viewModel.viewModelScope.launch(
                viewModel.ioDispatcher,
                block = ResetMasterPasswordContinuation(viewModel)
            )
        }
    }
}
