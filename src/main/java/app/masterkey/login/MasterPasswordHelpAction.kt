/*
 * Sends one KPI event through the view model with fixed arguments, and it takes no input.
 */
package app.masterkey.login

import app.masterkey.setup.MasterKeySetupViewModel

class MasterPasswordHelpAction(private val viewModel: MasterKeySetupViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.vaultUnlockKpiEvent.trackKpi("master password", "account management", 200, "")
    }
}
