package evlavan

import app.calbetra.SocialMediaMonitoringAlert
import app.calbetra.SocialPlatform

// Sends a details screen event for the selected alert
class AlertSelectionHandler(
    private val onAlertSelected: (ScreenEvent) -> Unit,
) : (SocialPlatform, SocialMediaMonitoringAlert) -> Unit {
    /**
     * The platform argument is not used; only the alert's id goes into the navigation event.
     */
    override fun invoke(platform: SocialPlatform, selectedAlert: SocialMediaMonitoringAlert) {
        // Construct the event inside the handler
        val event = ScreenEvent.NavigateToDetailsScreen(selectedAlert.alertId)
        onAlertSelected(event)
    }
}
