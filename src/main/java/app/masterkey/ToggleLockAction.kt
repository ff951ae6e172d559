package app.masterkey

import app.masterkey.setup.MasterKeySetupViewModel

class ToggleLockAction(
    private val viewModel: MasterKeySetupViewModel,
) : (Boolean) -> Unit {
    /**
     * Passes the visibility flag straight to the change form's error sheet flag.
     */
    override fun invoke(visible: Boolean) {
        viewModel.setBiometricToggleEnabled(visible)
    }
}
