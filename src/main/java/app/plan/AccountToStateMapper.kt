/*
 * Maps account settings to true exactly when the account is paid.
 */
package app.plan

import account2.AccountSettings

object AccountToStateMapper : (AccountSettings) -> Boolean {
    override fun invoke(account: AccountSettings) = account.isPaid()
}
