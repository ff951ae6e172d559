/*
 * Handles a tap on the not-spam button. It first logs an analytics interaction. When the device is
 * online, it then preselects the not-spam category in the report dialog state and opens the report
 * drawer.
 */
package app.calldetails

import app.account.AppScreen
import app.account.UserAction2
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType
import kotlinx.coroutines.flow.update

class NotSpamClickAction(
    private val viewModel: CallDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        // Tracking runs before the connectivity check, so the tap is logged even when the device
        // is offline.
        viewModel.buildDetailsEvent().also { map ->
            viewModel.callDetailsEvents.trackCallDetailsInteraction(
                analyticsDataMap = map,
                "Not spam",
                UserAction2.CALLS_DETAILS_BLOCK_STATUS_NOT_SPAM,
                null,
                AppScreen.CALL_DETAILS,
                "blocked",
                "unblocked"
            )
        }
        if (viewModel.checkConnectivity()) {
            val atomicReference = viewModel.reportDialogState
            // Not spam needs no subcategory, so submit is enabled at once.
            atomicReference.update { callDetailsDialogState ->
                callDetailsDialogState.copy(
                    selectedReportCategory = HiyaSpamType.NOT_SPAM,
                    isSubmitEnabled = true
                )
            }
            viewModel.showReportDrawer(showReportDrawer = true, false)
        }
    }
}
