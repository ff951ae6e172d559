/*
 * Forwards the captured item's accountId to onSelected each time it is invoked.
 */
package app.passwords

import evrato.adapter.webaccount.AccountListItem

class SearchItemSelectLambda(
    private val onSelected: (String) -> Unit,
    private val item: AccountListItem,
) : () -> Unit {
    override fun invoke() {
        onSelected(item.accountId)
    }
}
