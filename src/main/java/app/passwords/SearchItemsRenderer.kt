/*
 * Builds a lazy-list item renderer: each index shows that search result as a ManagePasswordItem
 * with a view-more action bound to it and a URL-based tag.
 */
package app.passwords

import evrato.adapter.webaccount.AccountListItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun searchItemsRenderer(
    searchResults: List<AccountListItem>,
    viewMore: (AccountListItem) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val account = searchResults[index]
    ManagePasswordItem(
        account,
        ViewMoreAction(viewMore, account),
        "ManagePasswordScreenSearchItem" + account.url
    )
}
