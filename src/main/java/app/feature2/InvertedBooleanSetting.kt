/*
 * Maps account settings to true when the account is not activated.
 */
package app.feature2

import account2.AccountSettings

object InvertedBooleanSetting : (AccountSettings) -> Boolean {
    override fun invoke(accountSettings: AccountSettings): Boolean = !accountSettings.activated()
}
