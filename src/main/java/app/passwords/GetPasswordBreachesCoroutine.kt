/*
 * Collects breach lists from the flow returned by clearAll(). For each emission it marks an
 * account as breached when a matched item's externalId equals its accountId. It then stores the
 * list in protectPasswordsState, repeating this for every emission.
 */
package app.passwords

import breach.matching.collectAccountsByGuid
import evrato.adapter.webaccount.AccountListItem

class GetPasswordBreachesCoroutine(
    private val viewModel: PasswordAccountViewModel,
    private val breachedIds: List<String>,
    private val accountBreaches: List<AccountListItem>
) {
    suspend fun run() {
        viewModel.breachManager.clearAll().collect { breaches ->
            val matched = collectAccountsByGuid(breaches, breachedIds)
            val accounts = accountBreaches
            // Sets isBreached on the existing account objects in place, so the same instances in
            // accountBreaches change too.
            val updated = accounts.map { account ->
                val isBreached = if (matched.isEmpty()) false
                else matched.any { it.externalId == account.accountId }
                account.isBreached = isBreached
                account
            }
            val stateFlow = viewModel.protectPasswordsState
            do {
                val current = stateFlow.value
                val newState = current.copy(allAccountList = updated)
            } while (!stateFlow.compareAndSet(current, newState))
        }
    }
}
