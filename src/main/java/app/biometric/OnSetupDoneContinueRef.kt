/*
 * Advances the biometric setup state from setup-done to the biometric authentication step and
 * clears the vault's pending lock flag.
 */
package app.biometric

import app.masterkey.setup.MasterKeySetupViewModel
import app.vault4.VaultLifecycleManager
import com.att.mobilesecurity.R

class OnSetupDoneContinueRef(private val _viewModel: MasterKeySetupViewModel) : () -> Unit {
    override fun invoke() {
        // copy keeps the master key and replaces only the title and setup step.
        _viewModel.biometricSetupState.value = _viewModel.biometricSetupState.value.copy(
            titleResId = R.string.enable_biometric_login_title,
            screenType = SetupStep.BIOMETRY_AUTH,
        )
        VaultLifecycleManager.vaultLockPending = false
    }
}
