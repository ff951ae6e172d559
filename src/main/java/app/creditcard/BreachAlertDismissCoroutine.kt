/*
 * Handles dismissal of a breach alert by asking the breach manager for a summary keyed by the
 * current monitoring GUID and waiting at most 60 seconds. On error, success or timeout it updates
 * the shared _uiState, tracks analytics and, on success, posts a snackbar.
 */
package app.creditcard

import alerts.UiEventBus
import analytics.events.AlertState
import app.ui2.SnackbarComposables.createSnackbarData
import breach.adapter.BreachGuidsResult
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun CreditCardDetailsViewModel.onBreachAlertDismissed() {

    when (
        val breachArchiveResultWrapper = withTimeoutOrNull(60000L) {
            val monitoringGuid = _uiState.value.monitoringGuid
            breachManager.fetchBreachSummary(monitoringGuid = monitoringGuid)
        }) {
        is BreachGuidsResult.ErrorResult -> {
            val errorCode = breachArchiveResultWrapper.errorCode.toString()
            setDeleteInProgress(false)
            logger.error("error while archiving breach", errorCode)
            // The third argument true marks this tracked dismissal as failed; the success branch
            // passes false.
            trackBreachAction(
                AlertState.DISMISSED.value,
                networkStatus.formatBreachTime(_uiState.value.breachLastTime),
                true
            )
            _uiState.update {
                it.copy(
                    showDismissBreachAlertDialog = false,
                    isDismissedBreachProgress = false,
                    isDismissBreachFailed = true
                )
            }
        }

        is BreachGuidsResult.SuccessResult -> {
            setDeleteInProgress(false)
            logger.info("breachArchive successful")
            _uiState.update {
                it.copy(
                    selectedBreachGuid = "",
                    showDismissBreachAlertDialog = false,
                    isDismissedBreachProgress = false
                )
            }
            UiEventBus.send(
                createSnackbarData(
                    screenAnalytics.getString(R.string.alert_dismissed),
                    iconRes = R.drawable.ic_checkmark
                )
            )
            trackBreachAction(
                AlertState.DISMISSED.value,
                networkStatus.formatBreachTime(_uiState.value.breachLastTime),
                false
            )
        }

        // On timeout only the delete-progress setter runs; the dialog, progress and failure flags
        // in _uiState keep their previous values.
        null -> setDeleteInProgress(false)
    }
}
