/*
 * Reacts to each result of removing a site. Every result is stored in pendingRemovalState. On
 * success it clears the UI state, shows a confirmation snackbar, logs the site count change with
 * status 200 and persists the selected threats. On failure it logs the error code and message with
 * the count unchanged.
 */
package evlavan

import analytics.events.ServiceMonitoringEvents2
import app.calbetra.SocialMediaMonitoringError
import app.result.Resource
import app.ui2.SnackbarComposables
import alerts.UiEventBus
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.FlowCollector

class RemoveSiteCollector(
    private val viewModel: EvlaVanViewModel,
    private val index: Int
) : FlowCollector<Resource<Any?>> {
    override suspend fun emit(value: Resource<Any?>) {
        // Stored before any branching, so observers also see Loading values.
        viewModel.pendingRemovalState.value = value
        val isSuccess = value is Resource.Success
        val monitoringEvents = viewModel.monitoringEvents
        if (isSuccess) {
            viewModel.clearUiState()
            UiEventBus.send(
                SnackbarComposables.createSnackbarData(
                    viewModel.sessionManager.getString(R.string.social_media_monitoring_remove_snack_bar_text),
                    icon = R.drawable.active_armor_call_checkmark_icon
                )
            )
            ServiceMonitoringEvents2.dailyCheckInHistoryKey
            // Reports the site count before and after the removal together with the result status
            monitoringEvents.logSiteCountChange(index, index - 1, 200, "Success")
            // Runs after the UI is cleared and the event is logged.
            viewModel.persistSelectedThreats()
        } else if (value is Resource.Failure) {
            // A Failure is expected to carry a SocialMediaMonitoringError, and the cast throws if
            // it holds anything else.
            val errorCode = (value.error as SocialMediaMonitoringError).toErrorCode()
            val error = value.error as SocialMediaMonitoringError
            val message = error.toMessage()
            // The count stays the same on both sides, so with index 2 it logs 2 and 2. When
            // toMessage returns null, the status name is logged instead.
            monitoringEvents.logSiteCountChange(index, index, errorCode, message ?: error.toStatusName())
        } else if (value is Resource.Loading) {
        }
    }
}
