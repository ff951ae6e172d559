package dashboard2

import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardViewModel
import app.dashboard.segment.SegmentUIState

/**
 * Combines four segment states into the list of segments for the UI.
 *
 * @param controller Parent ViewModel to get method to build segments.
 */
class CategoryStateCombiner(private val controller: CategoryDashboardViewModel) :
    (SegmentUIState, SegmentUIState, SegmentUIState, SegmentUIState) -> List<SegmentUIState> {

    /**
     * Arguments are forwarded in the same order. Swapping two same-typed states would compile but
     * mislabel segments.
     */
    override fun invoke(
        deviceState: SegmentUIState,
        networkState: SegmentUIState,
        scamMessageState: SegmentUIState,
        callerIdState: SegmentUIState
    ) = controller.buildSegments(deviceState, networkState, scamMessageState, callerIdState)
}
