/*
 * Reacts to the states of one observed alert. It sends a threat analytics event only when a
 * successful alert's id also appears in the repository's current errors list; loading and error
 * states are ignored.
 */
package app.monitoring.alerts

import app.calbetra.SocialMediaMonitoringAlert
import telteno.activation.ResultState
import kotlinx.coroutines.flow.FlowCollector
import evlavan.toPlatformKey

class ThreatStateCollector(
    private val manager: SocialMediaAlertMonitoringManager
) : FlowCollector<ResultState> {
    override suspend fun emit(state: ResultState) {
        when (state) {
            is ResultState.Success<*> -> {
                // Reads the errors snapshot at this moment rather than waiting for updates.
                val errors = manager.socialMediaMonitoringManager.getErrors().value
                val alert = state.data as SocialMediaMonitoringAlert
                errors.firstOrNull { stored -> stored.alertId == alert.alertId } ?: return
                manager.notificationManager.trackEvent(alert.source.toPlatformKey())
            }
            is ResultState.Error -> Unit
            is ResultState.Loading -> Unit
        }
    }
}
