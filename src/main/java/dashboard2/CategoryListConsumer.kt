package dashboard2

import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardViewModel

/**
 * Updates the main segments list whenever a new list of segments is received.
 *
 * @param controller Parent ViewModel holding the segments.
 */
class CategoryListConsumer(private val controller: CategoryDashboardViewModel) : (List<app.dashboard.segment.SegmentUIState>) -> Unit {

    override fun invoke(segmentList: List<app.dashboard.segment.SegmentUIState>) {
        // Replaces the whole list rather than merging it with the previous one.
        controller.segments.value = segmentList
    }
}
