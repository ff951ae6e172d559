/*
 * Sends the breach request for the current monitoring GUID, waits at most one minute, and then
 * updates the view model's state, a snackbar and analytics depending on whether the result was a
 * success, an error or a timeout.
 */
package app.ssn.details

import alerts.UiEventBus
import analytics.events.AlertState
import app.ui2.SnackbarComposables
import breach.adapter.BreachGuidsResult
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class BreachArchiveAction(private val viewModel: SsnDetailsViewModel) {
	suspend operator fun invoke() {
		// Null when the archive request does not finish within a minute
		val result = withTimeoutOrNull(60*1000L) {
			viewModel.breachManager.fetchBreachSummary(
				viewModel.uiState.value.monitoringGuid
			)
		}

		// A success clears the pending state, posts a confirmation snackbar through the event bus
		// and tracks the dismissal with an error flag of false.
		if(result is BreachGuidsResult.SuccessResult) {
			viewModel.setDeleteInProgress(false)
			SsnDetailsViewModel.LOGGER.info("SSN breach successfully archived")
			viewModel.uiState.update { it.copy(
				snackMessage = "",
				bottomSnackOpened = false,
				isPendingDismissal = false
			) }

			UiEventBus.send(
				SnackbarComposables.createSnackbarData(
					text = viewModel.alteFen.getString(R.string.alert_dismissed),
					imageRes = R.drawable.active_armor_call_checkmark_icon,
				)
			)

			viewModel.trackBreachAction(
				AlertState.DISMISSED.value,
				viewModel.breachAlertHelper.formatLastTime(viewModel.uiState.value.breachLastTime),
				false)

		} else if (result is BreachGuidsResult.ErrorResult) {
			// An error tracks the same dismissal event with an error flag of true and sets
			// showError instead of showing a snackbar.
			val exceptionMessage = result.errorCode.toString()
			viewModel.setDeleteInProgress(false)
			SsnDetailsViewModel.LOGGER.error("error while archiving SSN breach", exceptionMessage)
			viewModel.trackBreachAction(
				AlertState.DISMISSED.value,
				viewModel.breachAlertHelper.formatLastTime(viewModel.uiState.value.breachLastTime),
				true)

			viewModel.uiState.update { it.copy(
				bottomSnackOpened = false,
				isPendingDismissal = false,
				showError = true
			) }

		} else if (result == null) {
			// On a timeout only the in-progress flag is cleared; no error is shown or tracked.
			viewModel.setDeleteInProgress(false)
		}
	}
}
