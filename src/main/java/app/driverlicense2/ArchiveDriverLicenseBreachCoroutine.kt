/*
 * Runs one attempt to archive (dismiss) the driver license breach alert and writes the outcome
 * back into the view model. It asks the breach manager for a result, using the monitoring guid
 * from the shared UI state and a 60-second timeout. On success it closes the dismiss dialog,
 * clears the progress flag and the stored breach guid, shows a snackbar and records a dismissed
 * action. On error it records a failed dismissed action and opens the archive-failed drawer. Every
 * branch clears the view model's archive progress flag.
 */
package app.driverlicense2

import alerts.UiEventBus
import analytics.events.AlertState
import app.ui2.SnackbarComposables.createSnackbarData
import breach.adapter.BreachGuidsResult
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class ArchiveDriverLicenseBreachCoroutine(private val viewModel: DriverLicenseDetailsViewModel) {
    suspend operator fun invoke() {
        // withTimeoutOrNull returns null if 60000 ms pass without a result. The null branch then
        // clears only the archive progress flag, so dialog and drawer flags keep their current
        // values.
        when (val archiveResult =
            withTimeoutOrNull(
                60000
            ) {
                viewModel.breachManager.fetchBreachSummary(
                    viewModel._uiState.value.monitoringGuid
                )
            }) {
            is BreachGuidsResult.SuccessResult -> {
                viewModel.setArchiveProgress(false)
                DriverLicenseDetailsViewModel.logger.info("driver license breach successfully archived")
                // Setting breachGuid to empty makes hasBreachGuid false, so later
                // buildBreachParams calls report breach_alert as "false".
                viewModel._uiState.update { state ->
                    state.copy(
                        showDismissBreachAlertDialog = false,
                        isBreachDismissedProgress = false,
                        breachGuid = ""
                    )
                }
                UiEventBus.send(
                    createSnackbarData(
                        viewModel.resources.getString3(R.string.alert_dismissed),
                        icon = R.drawable.active_armor_call_checkmark_icon
                    )
                )
                // breachLastTime is read after the update above, which leaves that field
                // unchanged.
                viewModel.trackBreachAction(
                    AlertState.DISMISSED.value,
                    viewModel.timeFormatter.sanitizeDate(viewModel._uiState.value.breachLastTime),
                    isFailure = false
                )
            }

            is BreachGuidsResult.ErrorResult -> {
                // The error code becomes text only for the log line below.
                val isFailureEvent = archiveResult.errorCode.toString()
                viewModel.setArchiveProgress(false)
                DriverLicenseDetailsViewModel.logger.error("error while archiving driver license breach", isFailureEvent)
                viewModel.trackBreachAction(
                    AlertState.DISMISSED.value,
                    viewModel.timeFormatter.sanitizeDate(viewModel._uiState.value.breachLastTime),
                    isFailure = true
                )
                viewModel._uiState.update { state ->
                    state.copy(
                        showDismissBreachAlertDialog = false,
                        isBreachDismissedProgress = false,
                        showArchiveFailedDrawer =
                            true
                    )
                }
            }
            null -> viewModel.setArchiveProgress(false)
        }
    }
}
