/*
 * Hands the settings' isPaid value to the view model's statusFlag when the settings result
 * arrives.
 */
package app.passwords.accounts

import account2.AccountSettings

class NetworkStateHandler(
    private val viewModel: AccountViewModel
) : (AccountSettings) -> Unit {
    override fun invoke(settings: AccountSettings) {
        viewModel.statusFlag.k(settings.isPaid)
    }
}
