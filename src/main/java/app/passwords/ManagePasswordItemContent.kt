/*
 * Draws the password row for filteredAccounts[index], with a select lambda for that item and a
 * test tag ending in its id, so accountId 42 gives ManagePasswordScreenAllItem42.
 */
package app.passwords

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import evrato.adapter.webaccount.AccountListItem

@Composable
fun LazyItemScope.ManagePasswordItemContent(
    filteredAccounts: List<AccountListItem>,
    itemContent: (AccountListItem) -> Unit,
    index: Int,
) {
    val item = filteredAccounts[index]
    PasswordRow(
        item,
        SearchItemSelectLambda(itemContent, item),
        "ManagePasswordScreenAllItem" + item.accountId,
    )
}
