/*
 * Stateless singleton that maps account settings to whether the account is paid.
 */
package threat.api

import account2.AccountSettings

class AccountUsageMapper private constructor() : (AccountSettings) -> Boolean {

    override fun invoke(state: AccountSettings) = state.isPaid

    companion object {
        val USAGE_MAPPER = AccountUsageMapper()
    }
}
