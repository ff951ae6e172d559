/*
 * Holds the UI state, keyboard controller, view model and form state, and when invoked as a
 * composable passes them unchanged to ContinueButtonSection.
 */
package app.masterkey.changepassword

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.masterkey.setup.MasterKeySetupViewModel

/**
 * All values are fixed at construction, so a changed uiState needs a new instance.
 */
class ChangeMasterPasswordContentRestart(
    private val uiState: ChangeMasterPasswordUiState,
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: MasterKeySetupViewModel,
    private val focusState: FormState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        return ContinueButtonSection(
            uiState = uiState,
            keyboardController = keyboardController,
            viewModel = viewModel,
            focusState = focusState
        )
    }
}
