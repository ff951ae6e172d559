/*
 * Captures padding, UI state, coroutine scope, view model, keyboard controller, form state and a
 * back callback. When invoked as a composable, it forwards all seven unchanged to
 * ChangeMasterPasswordContent.
 */
package app.masterkey.changepassword

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.masterkey.setup.MasterKeySetupViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Each argument is a constructor val, so the content only sees new values, such as a changed
 * uiState, through a new instance.
 */
class ChangeMasterPasswordScreenRestart(
    private val paddingValues: PaddingValues,
    private val uiState: ChangeMasterPasswordUiState,
    private val scope: CoroutineScope,
    private val viewModel: MasterKeySetupViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusState: FormState,
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        return ChangeMasterPasswordContent(
            paddingValues = paddingValues,
            uiState = uiState,
            scope = scope,
            viewModel = viewModel,
            keyboardController = keyboardController,
            focusState = focusState,
            onBack = onBack
        )
    }
}
