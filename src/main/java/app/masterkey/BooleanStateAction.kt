/*
 * Callback that passes a Boolean to the setup view model through setBiometricToggleShown.
 */
package app.masterkey

import app.masterkey.setup.MasterKeySetupViewModel

class BooleanStateAction(
    private val viewModel: MasterKeySetupViewModel
) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        viewModel.setBiometricToggleShown(state)
    }
}
