/*
 * Gives each favorite list item a key of a fixed prefix plus its account id.
 */
package app.passwords

import evrato.adapter.webaccount.AccountListItem

internal class FavoriteItemKeyProvider : (AccountListItem) -> Any {

    override fun invoke(item: AccountListItem): Any {
        return "ManagePasswordScreenFavoriteItem${item.accountId}"
    }
}
