/*
 * Callable object that, when invoked, turns the setup view model's biometric toggle off.
 */
package app.masterkey.changepassword

import app.masterkey.setup.MasterKeySetupViewModel

class DismissAction(
    private val viewModel: MasterKeySetupViewModel
) : () -> Unit {
    override fun invoke() {
            viewModel.setBiometricToggleEnabled(false)

    }
}
