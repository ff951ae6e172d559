/*
 * Per-index content for a lazy list. It fetches the BreachPackageItem at the index and draws it as
 * a ServiceItem that shares one item state.
 */
package app.monitor.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.breach4.BreachPackageItem

class LazyListItemContent(
    private val items: List<BreachPackageItem>,
    private val itemState: MonitoredServiceUiState,
    private val contentFlags: Int,
    private val itemContent: (BreachPackageItem) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        // Built for each index from itemContent and this item, then passed to the row as its
        // showDialog handler.
        val clickBinder = ItemClickBinder(itemContent, item)
        ServiceItem(
            item = item,
            showDialog = clickBinder,
            itemState = itemState
        )
    }
}
