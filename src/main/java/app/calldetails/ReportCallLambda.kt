/*
 * Submits a call report from a coroutine and reacts to each result the resulting flow emits. It
 * chooses a block-dialog event from the result's block flag and success message, logs a report
 * analytics event when the dialog has a selected category, then clears the report dialog, flags
 * the call log for refresh and reloads call details. State is shared through the view model's
 * dialog controller and event channel.
 */
package app.calldetails

import app.obsanex.CallCategoryItem
import app.obsanex.ReportCallInfo
import app.obsanex.SelectedNumber
import app.obsanex.SwitchingFunc
import app.obsanex.WrapReportResult
import app.flow2.ObservableUtils
import app.scan9.ComposeUtils
import app.util.unboxOrFalse
import kotlinx.coroutines.CoroutineScope

class ReportCallLambda(
    private val viewModel: CallDetailsViewModel,
    private val reportCallInfo: ReportCallInfo,
    private val selectedNumber: SelectedNumber,
    private val contactInfo: CallCategoryItem?
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val settingsRepository = viewModel.settingsRepository
        val flow = ObservableUtils.asFlow(
            settingsRepository.reportService.reportCall(reportCallInfo)
                .F(SwitchingFunc(0, WrapReportResult))
                .V(settingsRepository.subscribeScheduler)
                .I(settingsRepository.observeScheduler)
        )
        ComposeUtils.collectWith(vt0.o0_2(flow)) {
            // Outcomes: flag true with a message emits the block-offer event carrying the selected
            // number; flag false with a message reaches the final else and emits NoopEvent; a null
            // flag never emits anything, whether or not a message is present.
            if (it.reportResult.isBlockNeeded == true && it.reportResult.successMessage.isNotEmpty()) {
                viewModel.blockActionChannel.emit(ReportSuccessWithBlockEvent(this.selectedNumber.number.value()))
            } else if (!(it.reportResult.isBlockNeeded == false && it.reportResult.successMessage.isNotEmpty())) {
                // Only an empty message with a known block flag dismisses the dialog
                if ((it.reportResult.isBlockNeeded == true && it.reportResult.successMessage.isEmpty()) || (it.reportResult.isBlockNeeded == false && it.reportResult.successMessage.isEmpty())) {
                    viewModel.blockActionChannel.emit(DismissEvent)
                }
            } else {
                viewModel.blockActionChannel.emit(NoopEvent)
            }
            // Read before the dialog is cleared below, so the analytics event sees the user's
            // chosen category and description.
            val selectedReportCategory = viewModel.reportDialogController.reportDialogStateFlow.value.selectedReportCategory
            if (selectedReportCategory != null) {
                // The status code follows only errorMessage: 200 when it is null, 404 otherwise,
                // whatever the block flag says.
                viewModel.callReportedEvent.reportCall(
                    if (it.reportResult.errorMessage == null) 200 else 404,
                    selectedReportCategory,
                    contactInfo?.callType,
                    viewModel.callDetails?.isNumberInBlockList.unboxOrFalse(),
                    viewModel.reportDialogController.reportDialogStateFlow.value.description.length,
                    it.reportResult.errorMessage
                )
            }
            // These steps run for every result, whichever branch emitted or not.
            viewModel.clearReportDialog()
            viewModel.callLogRepository.setNeedsRefresh(true)
            viewModel.loadCallDetails()
        }
    }
}
