package app.masterkey.login

import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * An action that runs onConfirm, hides the keyboard and, unless the UI
 * state is in progress, invokes either the fallback action or the
 * result callback with a `true` argument.
 */
class KeyboardHideAndSubmitAction(
    private val onConfirm: () -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val uiState: LoginWithMasterKeyUiState,
    private val useFallback: Boolean,
    private val onFallback: () -> Unit,
    private val onResult: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // onConfirm and the keyboard hide run even while in progress; only the callback below is
        // gated.
        onConfirm()
        keyboardController?.hide()
        if (!uiState.isInProgress) {
            when {
                // When set, useFallback wins and onResult is skipped.
                useFallback -> onFallback()
                else -> onResult(true)
            }
        }
    }
}
