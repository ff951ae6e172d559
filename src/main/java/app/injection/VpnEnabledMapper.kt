/*
 * Maps account settings to true only when the account is paid.
 */
package app.injection

import account2.AccountSettings

object VpnEnabledMapper : Function1<AccountSettings, Boolean> {
    override fun invoke(setting: AccountSettings):Boolean = setting.isPaid()
}
