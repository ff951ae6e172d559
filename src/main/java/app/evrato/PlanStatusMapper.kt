/*
 * Maps account settings to a Boolean by returning their isPaidAndPremiumInGroup flag.
 */
package app.evrato

import account2.AccountSettings

internal object PlanStatusMapper : (AccountSettings) -> Boolean {

    override fun invoke(account: AccountSettings): Boolean =
        account.isPaidAndPremiumInGroup
}
