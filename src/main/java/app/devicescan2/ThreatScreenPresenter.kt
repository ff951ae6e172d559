/*
 * View model for the passcode and root access threat detail screens. Each screen's navigation
 * state goes to performResultAction or performDetailsAction. Only IdleState triggers work there: a
 * dismissed-alert KPI is sent through sendThreatKpi, then the matching setting in the privacy
 * settings store is switched off. sendThreatKpi derives the description, feature and alert type
 * from the action and the passcode flag. Screen clicks reach the analytics tracker through
 * trackScreenEvent.
 */
package app.devicescan2

import analytics.events.AlertState
import analytics.events.AlertType
import analytics.events.DeviceSecurityEvents
import analytics.events.FeatureType
import app.analytics8.DeviceAnalyticsTracker
import app.network.viewmodel.BaseViewModel
import app.privacy.settings.PrivacySettingsStore
import app.util.DateFormatter
import app.util.DateFormatter2
import app.util.NetworkMonitor
import com.att.mobilesecurity.ui.devicescan.DeviceScanState
import com.peltara.shaded.slf4j.Logger
import rx.Scheduler

class ThreatScreenPresenter(
    val telveRiaStateManager: PrivacySettingsStore,
    val kpiEventDevice: DeviceSecurityEvents,
    val deviceAnalyticsEvent: DeviceAnalyticsTracker,
    stringResolver: DateFormatter2,
    val networkConnectivityObserver: NetworkMonitor,
    mainScheduler: rx.Scheduler,
    ioScheduler: rx.Scheduler
) : BaseViewModel<DeviceScanState>(networkConnectivityObserver) {
    /**
     * The constructor takes a DateFormatter2 but holds it as a DateFormatter; its sanitizeDate
     * supplies the last two KPI values.
     */
    val stringResolver: DateFormatter = stringResolver
    /** The store of the device's passcode-lock and root-access threats that the details screen follows. */
    val protectionStateManager: PrivacySettingsStore get() = telveRiaStateManager
    /** The screen's subscriptions, ended with the view model. */
    val compositeSubscription get() = disposables
    val mainScheduler: Scheduler = mainScheduler
    val ioScheduler: Scheduler = ioScheduler

    companion object {
        /**
         * JvmField exposes the logger to Java callers as a plain static field, with no getter.
         */
        @JvmField
        val LOGGER: Logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(ThreatScreenPresenter::class.java.name)
    }

    /**
     * Logs a threat alert KPI, always with status 200 and a null second argument. For example,
     * VIEWED with isPasscode true gives "Passcode threat details screen viewed", the passcode
     * feature and the no-passcode alert type. DISMISSED with isPasscode false gives "Threat has
     * been dismissed", the system advisor feature and the OS update alert type.
     */
    fun sendThreatKpi(action: String, isPasscode: Boolean) {
        // Only the VIEWED text depends on which screen is shown; the dismissed and resolved texts
        // are the same for both.
        val description = when {
            action == AlertState.VIEWED.value -> {
                if (isPasscode) "Passcode threat details screen viewed"
                else "Device root detection threat details screen viewed"
            }
            action == AlertState.DISMISSED.value -> "Threat has been dismissed"
            action == AlertState.RESOLVED.value -> "Threat has been removed successfully"
            else -> "null"
        }
        val feature = if (isPasscode) FeatureType.PASSCODE_FEATURE.value else FeatureType.SYSTEM_ADVISOR.value
        val alertType = if (isPasscode) AlertType.NO_PASSCODE.value else AlertType.OS_UPDATE_AVAILABLE.value
        // The last two arguments are identical: the sanitized region for the passcode screen, the
        // sanitized user ID for the root access screen.
        kpiEventDevice.logThreatAlert(
            200,
            null,
            description,
            action,
            feature,
            alertType,
            if (isPasscode) stringResolver.sanitizeDate(telveRiaStateManager.region) else stringResolver.sanitizeDate(telveRiaStateManager.userId),
            if (isPasscode) stringResolver.sanitizeDate(telveRiaStateManager.region) else stringResolver.sanitizeDate(telveRiaStateManager.userId)
        )
    }

    /**
     * The passcode screen's navigation: IdleState (the alert dismissed) reports the dismissal and
     * clears the passcode-lock threat; CompleteState leaves the threat as it stands.
     */
    fun performResultAction(state: DeviceScanState) {
        if (state is DeviceScanState.IdleState) {
            sendThreatKpi(AlertState.DISMISSED.value, true)
            // The KPI is sent before the setting changes, and the passcode screen uses
            // setAdvisorEnabled where the root screen uses setAlertsEnabled.
            telveRiaStateManager.setAdvisorEnabled(false)
        }
    }

    /** The root access screen's navigation, as [performResultAction] for the root-access threat. */
    fun performDetailsAction(state: DeviceScanState) {
        if (state is DeviceScanState.IdleState) {
            sendThreatKpi(AlertState.DISMISSED.value, false)
            telveRiaStateManager.setAlertsEnabled(false)
        }
    }

    /**
     * The tracker takes the same values in a different order: object type, screen name, element
     * text, string ID, then interaction.
     */
    fun trackScreenEvent(screenName: String, stringId: String?, objectType: String, elementText: String, interaction: String) {
        deviceAnalyticsEvent.trackElementClick(objectType, screenName, elementText, stringId, interaction)
    }
}
