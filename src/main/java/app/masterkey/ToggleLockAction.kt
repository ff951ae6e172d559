package app.masterkey

import app.masterkey.setup.MasterKeySetupViewModel

private class ToggleLockAction(
    private val viewModel: MasterKeySetupViewModel,
) : (Boolean) -> Unit {
    /**
     * Passes the visibility flag straight to the view model's key form flag.
     */
    override fun invoke(visible: Boolean) {
        viewModel.setKeyFormFlag(visible)
    }
}
