package autofill3

import androidx.compose.foundation.lazy.LazyListScope
import listitems.addDefaultBottomItem
import listitems.addTopItem
import evrato.adapter.webaccount.AccountListItem

/**
 * A class that builds the account list for the AutoFill Password Account screen
 * Loops through the account list and adds each item to the list
 * @param state is the current state of the AutoFill Password Account screen
 * @param onItemClick is the function to be called when an item is clicked
 */
class AccountListBuilder(
    private val state: AutoFillPasswordAccountUIState,
    private val onItemClick: (AccountListItem) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Emits the top item, then the accounts, then the bottom item, in that order.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            addTopItem(testTag = "AutoFillPasswordAccountScreenAllItemTop")

            // retrieves either the filtered (search results) or unfiltered (all accounts) list of items to be displayed
            val items =
                state.searchAccountList.ifEmpty { state.allAccountList }

            // Count, key, content type and content all read the same list, so indices line up. An
            // empty search result falls back to all accounts.
            this.items(
                count = items.size,
                key = ItemKeyMapper(ItemKeyProvider, items),
                contentType = ItemContentTypeMapper(NullKeyProvider, items),
                itemContent = LazyAccountItem(items, onItemClick)
            )

            addDefaultBottomItem(testTag = "AutoFillPasswordAccountScreenAllItemBottom")
        }
    }
}
