/*
 * Forwards its list and every callback unchanged to DuplicateItemList, and unlike IxdeRixBaseCard
 * it needs no ColumnScope receiver.
 */
package app.ixderix

import androidx.compose.runtime.Composable

@Composable
fun IxdeRixListContent(
    items: List<DuplicatePasswordItemData>,
    onItemClick: (DuplicatePasswordItemData) -> Unit,
    onTextChange: (String) -> Unit,
    onAnalyticsEvent: (String, String, Boolean) -> Unit,
    onGroupExpandChange: (DuplicatePasswordItemData, Boolean) -> Unit
) {
    DuplicateItemList(
        groupItemList = items,
        onItemClick = onItemClick,
        onTextChange = onTextChange,
        onAnalyticsEvent = onAnalyticsEvent,
        onGroupExpandChange = onGroupExpandChange
    )
}
