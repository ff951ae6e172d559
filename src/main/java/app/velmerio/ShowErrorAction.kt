/*
 * Shows the recovery-key info by calling the view model setter with true.
 */
package app.velmerio

import app.masterkey.setup.MasterKeySetupViewModel

class ShowErrorAction(
    private val viewModel: MasterKeySetupViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setRecoveryKeyInfoVisible(true)
    }
}
