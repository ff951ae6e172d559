/*
 * An action that asks the view model to navigate with NavigationResult.Back, and it does nothing
 * else.
 */
package app.masterkey.login

import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult

class SendLockedVaultEventAction(
    private val viewModel: MasterKeySetupViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(NavigationResult.Back)
    }
}
