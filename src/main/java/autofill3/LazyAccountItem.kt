package autofill3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import evrato.adapter.webaccount.AccountListItem

/**
 * A lazy list item that displays an account item (PasswordItem)
 * @param items the list of account items to display
 * @param onItemClick the function to execute when an item is clicked
 * @return a composable lambda that displays the password item at the given index
 */
fun LazyAccountItem(
    items: List<AccountListItem>,
    onItemClick: (AccountListItem) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->

    val item = items[index]

    PasswordItem(
        item = item,
        onClick = ItemClickAction(onItemClick, item),
        testTag = "AutoFillPasswordAccountScreenAllItem${item.accountId}"
    )
}
