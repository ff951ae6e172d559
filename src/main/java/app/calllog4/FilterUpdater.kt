package app.calllog4

import app.calls.dashboard.CallCategoryFilter
import calllog2.NetworkCallLogRow.NetworkCallLogItem

/**
 * Rebuilds the view model's log maps from a fresh item list: all items, blocked only, and flagged
 * only. It uses the provider's filter and toLogsMap, then reselects the current tab.
 */
class FilterUpdater (val viewModel: CallLogViewModel):
    (List<NetworkCallLogItem>, CallCategoryFilter) -> Unit {
    override fun invoke(items: List<NetworkCallLogItem>, selectedType: CallCategoryFilter) {
        val callLogViewModel =viewModel
        val callHistoryProvider = callLogViewModel.callHistoryProvider
        val fc = {
                type: CallCategoryFilter ->
        val al = callHistoryProvider.filterCalls(items, type)
            al }
        val blockedCalls = fc(CallCategoryFilter.BLOCKED)
        // Flagged excludes blocked calls, per the precedence in filterCalls.
        val flaggedCalls = fc(CallCategoryFilter.FLAGGED)
        callLogViewModel.run {
            allLogsMap= callHistoryProvider.toLogsMap(items)
            blockedLogsMap= callHistoryProvider.toLogsMap(blockedCalls)
            flaggedLogsMap=callHistoryProvider.toLogsMap(flaggedCalls)
            // forceRefresh is true only on the first call, because hasLoaded is set only after
            // this line.
            selectTab(tab = selectedTab, forceRefresh = !hasLoaded)
            hasLoaded = true

        }
    }
}
