package app.ixderix

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Same as IxdeRixListContent but callable only inside a ColumnScope. The receiver is
 * unused, so both render the same list.
 */
@Composable
fun ColumnScope.IxdeRixBaseCard(
    items: List<DuplicatePasswordItemData>,
    onItemClick: (DuplicatePasswordItemData) -> Unit,
    onTextChange: (String) -> Unit,
    onAnalyticsEvent: (String, String, Boolean) -> Unit,
    onGroupExpandChange: (DuplicatePasswordItemData, Boolean) -> Unit
)  {
    DuplicateItemList(
        groupItemList = items,
        onItemClick = onItemClick,
        onTextChange = onTextChange,
        onAnalyticsEvent = onAnalyticsEvent,
        onGroupExpandChange = onGroupExpandChange
    )
}
