/*
 * Makes the forgot-recovery-key item visible by calling the view model setter with true.
 */
package app.velmerio

import app.masterkey.setup.MasterKeySetupViewModel

class EnableSubmitAction(
    private val viewModel: MasterKeySetupViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setForgotRecoveryKeyVisible(true)
    }
}
