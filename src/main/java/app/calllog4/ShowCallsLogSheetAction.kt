/*
 * Click handler that asks the view model to show the call log menu sheet.
 */
package app.calllog4

internal class ShowCallsLogSheetAction(private val viewModel: CallLogViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showCallsLogBottomSheet(true)
    }
}
