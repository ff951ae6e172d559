package autofill3

import evrato.adapter.webaccount.AccountListItem

/**
 * Returns no content type for the given item.
 *
 * @param item The item for which to generate a content type.
 * @return Always null.
 */
object NullKeyProvider : (AccountListItem) -> Any? {
    /**
     * Every row gets the same null content type, so they share one reuse pool.
     */
    override fun invoke(item: AccountListItem): Any? = null
}
