/*
 * Immutable snapshot of the call log screen that the view model publishes through a StateFlow: the
 * chosen category tab, per-category counts, the grouped rows shown for that tab, which sheets or
 * dialogs are open, and whether progress is shown. The defaults describe the first frame: ALL tab,
 * zero counts, empty selection, nothing open, progress on.
 */
package app.calllog4

import app.calls.dashboard.CallCategoryFilter
import app.calllog5.Marker

data class CallLogUiState(
    val callLogScreenType: CallCategoryFilter = CallCategoryFilter.ALL,
    val allLogsCount: Int = 0,
    val blockedCallLogsCount: Int = 0,
    val flaggedCallLogsCount: Int = 0,
    val selectedCountCalls: Int = 0,
    val selectedList: Map<Marker, List<Marker>> = emptyMap(),
    val isCallLogMenuSheetVisible: Boolean = false,
    val isDeleteCallLogSheetVisible: Boolean = false,
    val isBlockCallerSheetVisible: Boolean = false,
    val showNoNetworkDialog: Boolean = false,
    val showNoContactPermissionBottomSheet: Boolean = false,
    val showProgress: Boolean = true
) {

    /**
     * The printed label is CallsLogUIState rather than the class name, so logs must be searched
     * for that prefix.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder().append("CallsLogUIState(callLogScreenType=").append(this.callLogScreenType).append(", allLogsCount=").append(this.allLogsCount).append(", blockedCallLogsCount=").append(this.blockedCallLogsCount).append(", flaggedCallLogsCount=").append(this.flaggedCallLogsCount).append(", selectedCountCalls=").append(this.selectedCountCalls).append(", selectedList=").append(this.selectedList).append(", isCallLogMenuSheetVisible=").append(this.isCallLogMenuSheetVisible).append(", isDeleteCallLogSheetVisible=").append(this.isDeleteCallLogSheetVisible).append(", isBlockCallerSheetVisible=").append(this.isBlockCallerSheetVisible).append(", showNoNetworkDialog=").append(this.showNoNetworkDialog).append(", showNoContactPermissionBottomSheet=").append(this.showNoContactPermissionBottomSheet).append(", showProgress=").append(this.showProgress)
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
