/*
 * Runs one breach-dismissal request for the passport details screen and folds its outcome into the
 * view model's state. run calls the breach manager with the current monitoringGuid under a
 * 60-second limit, then branches on the result type. Every branch turns off the delete progress
 * through setDeleteProgress(false). Success also clears breachGuid, closes the dismiss dialog,
 * posts a snackbar and tracks a DISMISSED event. An error logs the code, tracks the same event
 * with its flag set to true and opens the archive-failed drawer.
 */
package app.passport

import analytics.events.AlertState
import breach.adapter.BreachGuidsResult
import com.att.mobilesecurity.R
import app.ui2.SnackbarComposables
import alerts.UiEventBus
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds no state of its own; every read and write goes through the view model given here.
 */
class PassportBreachArchiveCoroutine(
    private val viewModel: PassportDetailsViewModel
) {
    /**
     * Suspends until the breach manager answers or 60 seconds pass, whichever comes first.
     */
    suspend fun run() {
        // A timeout yields null, which only clears the progress state
        val breachResult = withTimeoutOrNull(
            60_000
        ) {
            // monitoringGuid is read once, when the call starts, so a later change to it does not
            // affect this request.
            viewModel.breachManager.fetchBreachSummary(
                viewModel.detailsState.value.monitoringGuid
            )
        }
        when (breachResult) {
            is BreachGuidsResult.SuccessResult -> {
                viewModel.setDeleteProgress(
                    false
                )
                // The copy below clears breachGuid along with the dialog and progress flags in one
                // atomic state update.
                PassportDetailsViewModel.logger.info("passport breach successfully archived")
                viewModel.detailsState.update {
                    it.copy(
                        breachGuid = "",
                        showDismissBreachAlertDialog = false,
                        isDismissedBreachProgress = false
                    )
                }
                UiEventBus.send(
                    SnackbarComposables.createSnackbarData(
                        viewModel.documentRepository.getString(R.string.alert_dismissed),
                        iconResId = R.drawable.active_armor_call_checkmark_icon
                    )
                )
                // The date comes from breachLastTime, which the update above leaves untouched. The
                // false flag is the only argument that differs from the error branch.
                viewModel.trackBreachEvent(
                    AlertState.DISMISSED.value,
                    viewModel.appSettings.formatDate(viewModel.detailsState.value.breachLastTime),
                    false
                )
            }

            is BreachGuidsResult.ErrorResult -> {
                viewModel.setDeleteProgress(
                    false
                )
                // The error code is passed as the second argument to the logger, converted to
                // text.
                PassportDetailsViewModel.logger.error("error while archiving passport breach", breachResult.errorCode.toString())
                viewModel.trackBreachEvent(
                    AlertState.DISMISSED.value,
                    viewModel.appSettings.formatDate(viewModel.detailsState.value.breachLastTime),
                    true
                )
                // Unlike the success branch, breachGuid is left unchanged here, and the failure is
                // shown through the archive-failed drawer instead of a snackbar.
                viewModel.detailsState.update {
                    it.copy(
                        showDismissBreachAlertDialog = false,
                        isDismissedBreachProgress = false,
                        showArchiveFailedDrawer = true
                    )
                }
            }

            // On timeout only the progress is cleared; the dialog and drawer flags keep their
            // previous values.
            null -> {
                viewModel.setDeleteProgress(
                    false
                )
            }
        }
    }
}
