package app.telveria.monitor

import analytics.events.AlertState
import analytics.events.AlertType
import analytics.events.FeatureType

// Show passcode threat alerts
internal class PasscodeThreatHandler(private val monitor: TelveRiaMonitor) :
    Function1<Boolean, Unit> {
    override operator fun invoke(p1: Boolean) {
        monitor.telveRiaNotificationManager.showScreenLockNotification()
        // PasscodeNotificationCheck reads this gate, so no second alert fires for this threat.
        monitor.telveRiaStateManager.setFirstRun(false)
        val currentDate = monitor.mivaLorAppDateUtils.currentDate()
        monitor.kpiEventDevice.logThreatAlert(200, "null", "Device passcode threat detected", AlertState.DETECTED.value, FeatureType.PASSCODE_FEATURE.value,
            AlertType.NO_PASSCODE.value, currentDate, currentDate)

    }
}
