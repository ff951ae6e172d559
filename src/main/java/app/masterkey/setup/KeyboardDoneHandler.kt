/*
 * A keyboard done handler that submits only when the UI state reports every password rule as met.
 * When it submits, it hides the keyboard, emits Retry and launches CreateVaultContinuation on the
 * IO dispatcher in the view model's scope.
 */
package app.masterkey.setup

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.evrato.launchSafely
import app.support.AppUtils

internal class KeyboardDoneHandler(
    private val state: MasterKeySetupUiState,
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: MasterKeySetupViewModel
) : Function1<KeyboardActionScope, Unit> {
    override operator fun invoke(keyboardActionScope: KeyboardActionScope) {
        // If even one flag is false, the action does nothing. For example, a long enough key with
        // no digit leaves the keyboard open and sends no event.
        if (!state.isLowercasePresent ||
            !state.isUppercasePresent ||
            !state.isSpecialCharPresent ||
            !state.isDigitPresent ||
            !state.isKeyMinLength ||
            !state.isMasterKeyMatch
        ) {
            return
        }
        keyboardController?.hide()
        viewModel.sendEvent(NavigationResult.Retry)
        AppUtils.getViewModelScope(viewModel).launchSafely(
            viewModel.ioDispatcher,
            CreateVaultContinuation(viewModel)
        )
    }
}
