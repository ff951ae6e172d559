package app.telveria.monitor

import analytics.events.AlertState
import analytics.events.AlertType
import analytics.events.FeatureType

// Show root threat notifications
internal class RootThreatHandler(private val monitor: TelveRiaMonitor) :
    Function1<Boolean, Unit> {
    override operator fun invoke(p1: Boolean) {
        monitor.telveRiaNotificationManager.showRootDetectionNotification()
        // The gate is cleared after showing, and the enabled check requires it set, so no repeat
        // fires until it is restored.
        monitor.telveRiaStateManager.setRootFirstRun(false)
        val currentDate = monitor.mivaLorAppDateUtils.currentDate()
        monitor.kpiEventDevice.logThreatAlert(200, "null", "Device root access threat detected", AlertState.DETECTED.value, FeatureType.SYSTEM_ADVISOR.value,
        AlertType.OS_UPDATE_AVAILABLE.value, currentDate, currentDate)
    }
}
