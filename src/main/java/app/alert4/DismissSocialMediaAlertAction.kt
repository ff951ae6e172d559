/*
 * Dismisses one social media alert through the monitoring manager and reacts to each result the
 * dismiss flow emits. A success shows the "alert dismissed" message, and an error is logged and
 * sets the view model's failed state.
 */
package app.alert4

import app.calbetra.SocialMediaMonitoringAlert
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel
import telteno.activation.ResultState
import kotlinx.coroutines.flow.FlowCollector

class DismissSocialMediaAlertAction(
    private val viewModel: AlertListViewModel,
    private val alert: SocialMediaMonitoringAlert,
) {
    /**
     * Suspends until the dismiss flow completes, with the single alert wrapped in a list.
     */
    suspend operator fun invoke(): Unit =
        viewModel.socialMediaMonitoringManager.dismissAlerts(listOf(alert))
            .collect(DismissResultCollector(viewModel))

    private class DismissResultCollector(private val viewModel: AlertListViewModel) :
        FlowCollector<ResultState<*>?> {
        override suspend fun emit(value: ResultState<*>?): Unit {
            when (value) {
                is ResultState.Success -> viewModel.showMessage(
                    viewModel.resourceManager.getString3(R.string.alert_dismissed)
                )

                is ResultState.Error -> {
                    AlertListViewModel.LOG.error("error while dismissing social media alert ${value.error}")
                    viewModel.setFailedState()
                }

                // Null and loading results are ignored, so they produce no message and no state
                // change.
                null, is ResultState.Loading -> Unit
            }
        }
    }
}
