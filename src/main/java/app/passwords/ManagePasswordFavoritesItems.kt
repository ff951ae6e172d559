/*
 * Builds one favorites row for each lazy-list index. The item at that index becomes a PasswordRow
 * whose click wraps onItemClick and the item in UsernameSelectedAction, and whose test tag ends
 * with the item's accountId.
 */
package app.passwords

import evrato.adapter.webaccount.AccountListItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ManagePasswordFavoritesItems(private val items: List<AccountListItem>, private val onItemClick: (AccountListItem) -> Unit) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val item = items[index]
        PasswordRow(accountItem = item, onItemClick = UsernameSelectedAction(onItemClick, item), testTag = "ManagePasswordScreenFavoriteItem${item.accountId}")
    }
}
