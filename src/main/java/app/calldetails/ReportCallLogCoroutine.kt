/*
 * Records a report attempt as failed. It dismisses the dialog, then logs a report event with code
 * 404, no category or call type, and an error message embedding the selected number and report
 * category.
 */
package app.calldetails

import app.obsanex.SelectedNumber
import app.util.unboxOrFalse
import hiya.calls.model.ReportCategory2
import kotlinx.coroutines.CoroutineScope

class ReportCallLogCoroutine(
    private val viewModel: CallDetailsViewModel,
    private val selectedNumber: SelectedNumber,
    private val reportCategory: ReportCategory2?
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.blockActionChannel.emit(DismissEvent)
        // isSpam is false when call details or its block-list flag is null.
        viewModel.callReportedEvent.reportCall(
            errorCode = 404,
            category = null,
            callType = null,
            isSpam = viewModel.callDetails?.isNumberInBlockList.unboxOrFalse(),
            descriptionLength = viewModel.reportDialogController.reportDialogStateFlow.value.description.length,
            errorMessage = "selectedNumber=$selectedNumber, reportCategory=$reportCategory"
        )
    }
}
