/*
 * A callback that forwards to the view model's report call bottom sheet dismissal.
 */
package app.calldetails

class DismissReportCallBottomSheetFunction(private val receiver: CallDetailsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.onDismissReportCallBottomSheet()
    }
}
