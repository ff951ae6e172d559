/*
 * Binds one account item to a click callback, giving PasswordItem a handler that takes no
 * arguments.
 */
package autofill3

import evrato.adapter.webaccount.AccountListItem

class ItemClickAction(
    private val onClick: (AccountListItem) -> Unit,
    private val item: AccountListItem
) : () -> Unit {
    override fun invoke() = onClick(item)
}
