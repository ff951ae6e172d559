/*
 * Reports a screen view for account details, sending the screen name with string properties built
 * from the account details store's current state.
 */
package app.passwords

import app.account.AccountDetailsData
import app.account.AppScreen

class AccountDetailsAnalytics(val viewModel: AccountDetailsViewModel) : () -> Unit {

    override fun invoke() {
        val data = AccountDetailsData(viewModel.accountDetailsStore.state.value)
        val screen = AppScreen.ACCOUNT_DETAILS.value
        val properties: HashMap<String, String> = data.toProperties()
        viewModel.analytics.trackScreen(screen, properties)
    }
}
