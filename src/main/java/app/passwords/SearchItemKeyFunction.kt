/*
 * Builds search item keys by prefixing accountId, so keys are distinct exactly when account ids
 * are.
 */
package app.passwords

import evrato.adapter.webaccount.AccountListItem

object SearchItemKeyFunction : (AccountListItem) -> String {
    override fun invoke(
        item: AccountListItem,
    ): String {
        return "ManagePasswordScreenSearchItem" + item.accountId
    }
}
