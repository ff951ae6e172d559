/*
 * Stores a new list of recent activity items on the view model, then rebuilds its state from that
 * list: headers become date rows, list items become activity rows, and items of any other kind are
 * dropped.
 */
package app.calls.activity

import kotlinx.coroutines.flow.update

suspend fun ObserveCallRecentActivity(viewModel: RecentActivityViewModel, items: List<RecentActivityItem>) {
    viewModel.items = items
    viewModel.state.update { state ->
        val activityItems = viewModel.items
        val callRecentActivityItems = mutableListOf<CallRecentActivityState.CallRecentActivityItem>()
        for ((i, item) in activityItems.withIndex()) {
            if (item is RecentActivityItem.RecentActivityHeaderItem) {
                // Every header except the first is preceded by a divider
                if (i != 0) {
                    // The check uses the input index, so header A, call, header B yields Date A,
                    // Activity, Divider B, Date B, and a header at index 1 after a leading call
                    // also gets a divider.
                    callRecentActivityItems.add(
                        CallRecentActivityState.CallRecentActivityItem.DividerItem(item.title)
                    )
                }
                callRecentActivityItems.add(
                    CallRecentActivityState.CallRecentActivityItem.DateItem(item.title)
                )
            } else if (item is RecentActivityItem.RecentActivityListItem) {
                // When isWithin returns true the fourth field holds the date text and the fifth
                // the time; otherwise the fourth holds the time and the fifth is null, and a
                // missing text in the fourth field becomes an empty string.
                val showTime = viewModel.repository.isWithin(6, item.callTime)
                val itemState = CallRecentActivityItemState(
                    item.id,
                    item.callTypeText ?: "",
                    item.callLabelText,
                    if (showTime) (item.dateText ?: "") else (item.timeText ?: ""),
                    if (showTime) item.timeText else null,
                )
                callRecentActivityItems.add(
                    CallRecentActivityState.CallRecentActivityItem.ActivityItem(itemState)
                )
            }
        }
        CallRecentActivityState(callRecentActivityItems.toList())
    }
}
