/*
 * Picks the next step after a tap: with a master password set and biometrics enabled, it runs the
 * biometric path on the IO dispatcher; otherwise it requests the master key dialog.
 */
package app.masterpassword.setup

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Checks setup status and either proceeds or shows the login with master key dialog. */
class CheckAndProceedAction(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        // isMasterPasswordSet is compared to true, so null counts as not set.
        if (viewModel.uiStateFlow.value.isMasterPasswordSet == true && viewModel.uiStateFlow.value.isBiometricsEnabled) {
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                if (viewModel.shouldShowAccessibilityConfirmationDialog()) {
                    viewModel.showAccessibilityConfirmationDialog()
                } else {
                    viewModel.performBiometricsClickAction()
                }
            }
        } else {
            viewModel.setShowLoginWithMasterKeyDialog(true)
        }
    }
}
