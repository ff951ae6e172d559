/*
 * Maps account settings to whether the account is paid by calling isPaid.
 */
package app.ui3

import account2.AccountSettings

object ProviderUnwrapper : Function1<AccountSettings, Boolean> {
    override fun invoke(settings: AccountSettings): Boolean {
        return settings.isPaid()
    }
}
