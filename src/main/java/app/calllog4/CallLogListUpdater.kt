/*
 * Stores the rows on the view model as allLogs plus blocked and flagged subsets from
 * headersInteractor, and returns the list unchanged; it does not call updateUiState, so published
 * counts change only on a later call.
 */
package app.calllog4

import app.calls.dashboard.CallCategoryFilter
import calllog2.NetworkCallLogRow.NetworkCallLogItem

class CallLogListUpdater(val viewModel: CallLogViewModel) : (List<NetworkCallLogItem>) -> List<NetworkCallLogItem> {
    override fun invoke(items: List<NetworkCallLogItem>): List<NetworkCallLogItem> {
        viewModel.allLogs = items
        viewModel.blockedLogs = viewModel.headersInteractor.filterCalls(items, CallCategoryFilter.BLOCKED)
        viewModel.flaggedLogs = viewModel.headersInteractor.filterCalls(items, CallCategoryFilter.FLAGGED)
        return items
    }
}
