/*
 * Routes a Continue click by alert state: enabled alerts send Continue through onContinue;
 * otherwise showPasswordDialog is set to true.
 */
package app.masterpassword.setup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Continues when alerts are enabled, otherwise shows the password dialog. */
class ContinueClickHandler(
    private val onContinue: (MasterPasswordAction) -> Unit,
    private val uiState: State<SettingsUiState>,
    private val showPasswordDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Reads the State at click time, so the latest value decides.
        if (uiState.value.isAlertsEnabled) {
            onContinue(MasterPasswordAction.Continue)
        } else {
            showPasswordDialog.value = true
        }
    }
}
