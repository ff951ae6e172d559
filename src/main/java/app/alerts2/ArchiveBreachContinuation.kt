/*
 * Runs one breach request for the screen's monitoring GUID with a 60-second limit and applies the
 * outcome to the shared view model. It reads and writes that view model's public state flow,
 * loading flag, string provider, date formatter and analytics helper. A success closes the dismiss
 * dialog, clears the breach GUID, posts a confirmation snackbar and records a dismiss action. An
 * error records a failed dismiss and opens the archive-failed drawer. A timeout only clears the
 * loading flag.
 */
package app.alerts2

import alerts.UiEventBus
import analytics.events.AlertState
import app.ui2.SnackbarComposables
import breach.adapter.BreachGuidsResult
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class ArchiveBreachContinuation(
    private val viewModel: HealthInsuranceDetailsViewModel,
) {
    suspend operator fun invoke() {
        // A null result means the call did not finish within 60 seconds.
        withTimeoutOrNull(60_000L) {
            // The monitoring GUID is nullable in the UI state and is passed on unchanged.
            viewModel.breachManager.fetchBreachSummary(viewModel._uiState.value.monitoringGuid)
        }.let {
            when (it) {
                is BreachGuidsResult.SuccessResult -> {
                    viewModel.setLoading(false)
                    HealthInsuranceDetailsViewModel.LOGGER.info("health insurance breach successfully archived")
                    // Resetting breachGuid to the empty string makes hasBreachGuid return false,
                    // so later breach_alert analytics report "false".
                    viewModel._uiState.update { state ->
                        state.copy(
                            showDismissBreachAlertDialog = false,
                            isBreachDismissedProgress = false,
                            breachGuid = "",
                        )
                    }
                    UiEventBus.send(
                        SnackbarComposables.createSnackbarData(
                            viewModel.stringProvider.getString(R.string.alert_dismissed),
                            iconRes = R.drawable.active_armor_call_checkmark_icon,
                        ),
                    )
                    // breachLastTime is read after the update above, which leaves that field
                    // untouched, so the stored value is still reported.
                    viewModel.trackBreachAction(
                        action = AlertState.DISMISSED.value,
                        breachLastTime = viewModel.timeFormatter.sanitizeDate(viewModel._uiState.value.breachLastTime),
                        failed = false,
                    )
                }
                is BreachGuidsResult.ErrorResult -> {
                    val error = it.errorCode.toString()
                    viewModel.setLoading(false)
                    HealthInsuranceDetailsViewModel.LOGGER.info("error while archiving health insurance breach", error)
                    viewModel.trackBreachAction(
                        action = AlertState.DISMISSED.value,
                        breachLastTime = viewModel.timeFormatter.sanitizeDate(viewModel._uiState.value.breachLastTime),
                        failed = true,
                    )
                    viewModel._uiState.update { state ->
                        state.copy(
                            showDismissBreachAlertDialog = false,
                            isBreachDismissedProgress = false,
                            showArchiveFailedDrawer = true,
                        )
                    }
                }
                // On timeout the dialog and progress flags keep their current values; only the
                // loading indicator is turned off.
                null -> {
                    viewModel.setLoading(false)
                }
            }
        }
    }
}
