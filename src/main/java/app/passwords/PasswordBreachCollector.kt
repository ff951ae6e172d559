/*
 * Rewrites the view model's account list so each item's breach flag reflects whether its URL
 * matches any breached entry.
 */
package app.passwords

import evrato.adapter.webaccount.AccountListItem
import breach.matching.filterByContainedValue

class PasswordBreachCollector(val viewModel: AccountViewModel) :
    suspend (List<String>, List<AccountListItem>) -> Unit {

    override suspend fun invoke(breaches: List<String>, accounts: List<AccountListItem>) {
        // Flags every account that has a matching breach
        viewModel.accounts.value = accounts.map { account ->
            account.isBreached = filterByContainedValue(account.url, breaches).isNotEmpty()
            // Returns the same objects, now mutated, rather than copies.
            account
        }
    }
}
