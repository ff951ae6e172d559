/*
 * Logs a screen view for the completed store-recovery-key screen through the view model's
 * logScreenView.
 */
package app.biometric

import app.account.AppScreen
import app.masterkey.setup.MasterKeySetupViewModel

class RecoveryKeyCompletedAction(private val _viewModel: MasterKeySetupViewModel) : () -> Unit {
    override fun invoke() {
        _viewModel.logScreenView(AppScreen.STORE_RECOVERY_KEY_COMPLETED.value)
    }
}
