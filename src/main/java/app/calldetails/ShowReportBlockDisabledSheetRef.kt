/*
 * Forwards a Boolean to the view model's report-block-disabled sheet toggle.
 */
package app.calldetails

class ShowReportBlockDisabledSheetRef(
    private val viewModel: CallDetailsViewModel
) : (Boolean) -> Unit{
    override fun invoke(show: Boolean) {
        viewModel.showReportBlockDisabledBottomSheet(show)
    }
}
