/*
 * Logs a drawer action on the view model with the unlock-vault sign-in screen value and a fixed
 * location string, and it takes no input.
 */
package app.masterkey.login

import app.account.AppScreen
import app.masterkey.setup.MasterKeySetupViewModel

class LockedVaultEducationTrackAction(
    private val viewModel: MasterKeySetupViewModel
) :
    () -> Unit {
    override fun invoke() {
        viewModel.logDrawerAction(
            AppScreen.UNLOCK_VAULT_SIGN_IN.value,
            "using app with a locked vault education"
        )
    }
}
