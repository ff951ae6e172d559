/*
 * Builds the event parameters for monitoring actions, adding platform, connection time or alert
 * details to the map the base reporter produces.
 */
package socialmedia.monitoring

import app.permissions.EventTracker
import app.sync.model.Action
import app.telemetry5.BaseEventReporter
import kotlin.time.Duration

class MonitoringAlertAttributes(eventTracker: EventTracker) : BaseEventReporter(eventTracker) {
    /**
     * An empty override, so this reporter logs nothing when a request starts.
     */
    override fun logRequest(action: Action) {}


    /**
     * Map plus map keeps the right-hand entry on a shared key, so a base parameter named, for
     * example, "platform" replaces the value set here.
     */
    override fun buildParams(
        action: Action, duration: Duration?
    ): Map<String, String> = buildMap {
        // Only the add, reauthenticate, remove, get-all-alerts and delete-alert actions add keys;
        // every other action gets only the base parameters.
        when (action) {
            is MonitoringAction.AddAccountToMonitorAction -> {
                put("platform", action.account.platformName)
            }
            is MonitoringAction.ReauthenticateMonitoredAccountAction -> {
                put("platform", action.monitoredAccount.platform.platformName)
                put("connectedAt", action.monitoredAccount.connectedAt.toString())
            }
            is MonitoringAction.RemoveMonitoredAccountAction -> {
                put("platform", action.monitoredAccount.platform.platformName)
                put("connectedAt", action.monitoredAccount.connectedAt.toString())
            }
            is MonitoringAction.GetAllAlertsAction -> {
                if (action.account != null) put("platform", action.account.platformName)
            }
            is MonitoringAction.DeleteAlertAction -> {
                val alert = action.alert
                put("type", alert.alertType.toString())
                put("source", alert.network)
                put("date", alert.date.toString())
                put("severity", alert.severity.toString())
            }
            else -> {
                // DO NOTHING
            }
        }

    } + super.buildParams(action, duration)
}
