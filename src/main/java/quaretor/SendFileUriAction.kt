/*
 * Exports the vault data to the given file URI in the currently selected format and reports the
 * outcome. It hides the progress indicator after the repository call returns and builds a
 * lowercase format name from string resources. On success it records analytics, shows a success
 * snackbar and sends a toast event; on error it records the failure and logs it.
 */
package quaretor

import android.net.Uri
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import alerts.UiEventBus
import app.account.AppScreen
import app.account.FlowStep
import app.toast.analytics.ToastViewRequiredData
import app.ui2.SnackbarComposables
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import vault.export.ExportResult

class SendFileUriAction(
    private val viewModel: QuareTorDataViewModel,
    private val exportFileName: String,
    private val fileUri: Uri,
    private val exportPassword: String?
) {
    suspend fun run() {
        val exportDataFormat = viewModel.uiState.value.exportDataFormat
        // exportPassword may be null; it is passed through unchanged, together with the format
        // read from uiState.
        val exportResult = viewModel.settingsManager.exportDocument(exportFileName, fileUri, exportDataFormat, exportPassword)
        // Progress is cleared before branching, so it ends on both success and error.
        viewModel._state.update { it.copy(showProgress = false) }
        val exportedDataFormat = viewModel._state.value.exportDataFormat
        // The lowercased resource text becomes the flowType sent to analytics in both branches.
        val exportFormatName = when (exportedDataFormat) {
            ExportDataFormat.CSV -> {
                viewModel.resourceProvider.getString(R.string.export_format_option_csv).lowercase()
            }

            ExportDataFormat.JSON -> {
                viewModel.resourceProvider.getString(R.string.export_format_option_password_file).lowercase()
            }
        }
        when (exportResult) {
            is ExportResult.Success -> {
                viewModel.kpiEventPasswordAccountChange.trackPasswordAccountChanged(
                    flowName = "export",
                    flowType = exportFormatName,
                    flowSuccess = true,
                )
                // Waits 600 ms after tracking before posting the snackbar.
                delay(600)
                UiEventBus.send(
                    SnackbarComposables.createSnackbarData(
                        message = "",
                        messageResId = R.string.export_data_snackbar_success,
                        iconResId = R.drawable.active_armor_call_checkmark_icon
                    )
                )
                viewModel.toastViewEvent.sendToastEvent(
                    ToastViewRequiredData(
                        screenName = AppScreen.EXPORT_DATA.value,
                        appArea = FlowStep.ID_AND_PASSWORD.value,
                        responseCode = 200,
                        elementLocation = "bottom of screen",
                        elementName = "data export complete confirmation"
                    )
                )
                viewModel.logger.info("DV-Export: Export data Success")
            }

            is ExportResult.Error -> {
                // The failure text joins the error code name and the detail; no snackbar or toast
                // is sent on this path.
                viewModel.kpiEventPasswordAccountChange.trackPasswordAccountChanged(
                    flowName = "export",
                    flowType = exportFormatName,
                    flowSuccess = false,
                    flowFailure = "Error when exporting data:" + exportResult.errorCode?.name + " detail: " + exportResult.detail,
                    flowFailureReason = "Error occurred while exporting data vault data"
                )
                viewModel.logger.error("DV-Export: error when exporting data : ${exportResult.errorCode?.name}; ${exportResult.detail}")
            }
        }
    }
}
