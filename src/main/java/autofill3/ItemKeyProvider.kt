package autofill3

import evrato.adapter.webaccount.AccountListItem

/**
 * Returns a stable key for the given item.
 *
 * @param item The item for which to generate a key.
 * @return A stable key for the given item.
 */
object ItemKeyProvider : (AccountListItem) -> String {
    /**
     * The key uses the same format as the item test tag. Lazy list keys must be unique, so
     * accountId must not repeat.
     */
    override fun invoke(item: AccountListItem) = "AutoFillPasswordAccountScreenAllItem${item.accountId}"
}
