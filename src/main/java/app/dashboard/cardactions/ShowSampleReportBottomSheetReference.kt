/*
 * Adapts showSampleReportBottomSheet to a one-argument function value, passing the received
 * boolean straight through with nothing else done.
 */
package app.dashboard.cardactions

import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

/**
 * Function reference to GetStartedOrExploreNewCardViewModel.showSampleReportBottomSheet.
 */
internal class ShowSampleReportBottomSheetReference(
    private val receiver: GetStartedOrExploreNewCardViewModel
) : Function1<Boolean, Unit> by {
        receiver.showSampleReportBottomSheet(it)
    }
