/*
 * A click callback bound to one call log item.
 */
package app.calls.dashboard

import calllog2.NetworkCallLogRow

class ItemClickHandler(
    val item: NetworkCallLogRow.NetworkCallLogItem,
    val onClick: (NetworkCallLogRow.NetworkCallLogItem) -> Unit
) : (NetworkCallLogRow.NetworkCallLogItem) -> Unit {
    override operator fun invoke(it: NetworkCallLogRow.NetworkCallLogItem) {
        // Clicks on blocked items do nothing; otherwise the stored item goes to onClick.
        if (!item.isInBlockList) {
            onClick(item)
        }
    }
}
