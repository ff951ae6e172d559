/*
 * Handles a save result by showing the saved snackbar and then reloading the account, whatever the
 * result contains.
 */
package app.passwords

import com.att.mobilesecurity.R

class SaveResultHandler(
    val viewModel: AccountDetailsViewModel,
) : Function1<PasswordAccountsResult, Unit> {
    override fun invoke(result: PasswordAccountsResult) {
        viewModel.showSnackbar(R.string.account_saved)
        viewModel.loadAccount()
    }
}
