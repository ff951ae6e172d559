/*
 * Adapts the view model's sample-report bottom-sheet method to a (Boolean) -> Unit callback,
 * passing the flag through unchanged.
 */
package app.fenrorel

import kotlin.Unit

/** Function reference to [DalmeRoCardViewModel.showSampleReportBottomSheet]. */
internal class ShowSampleReportSheetRef(private val viewModel: DalmeRoCardViewModel) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.showSampleReportBottomSheet(it)
    }
}
