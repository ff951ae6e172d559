/*
 * Sets up two alert pipelines when execute runs, one for a missing device passcode and one for
 * root access. Each pipeline joins three boolean streams through a combiner. It then filters the
 * result through a check that reads a first-run gate in PrivacySettingsStore and passes what
 * remains to a threat handler, which posts a notification, clears the gate and logs a KPI event. A
 * second merged stream per pipeline waits for the setting or advisor value to turn false and then
 * sets the gate again, so a later threat can alert once more.
 */
package app.telveria.monitor

import app.analytics8.FeatureEnabledAnalyticsProvider
import com.peltara.shaded.slf4j.Logger
import app.device2.PermissionChecker
import app.device2.SdkVersion
import features.FeatureGroup
import analytics.events.AlertType
import analytics.events.DeviceSecurityEvents
import analytics.events.FeatureType
import app.privacy.settings.PrivacySettingsStore
import rx.Observable
import rx.Scheduler
import app.init2.Callback
import app.util.DateFormatter

/**
 * Dependencies are public vals because the helper function classes read them through their monitor
 * reference.
 */
class TelveRiaMonitor(
    val vellaLioFeatureGroup: FeatureGroup,
    val rootDetectionFeatureGroup: FeatureGroup,
    val computationScheduler: Scheduler,
    val telveRiaStateManager: PrivacySettingsStore,
    val telveRiaNotificationManager: NotificationManager2,
    val featureEnabledAnalyticsProvider: FeatureEnabledAnalyticsProvider,
    val kpiEventDevice: DeviceSecurityEvents,
    // Used for threat logging
    val mivaLorAppDateUtils: DateFormatter,
    val permissionsChecker: PermissionChecker,
    val androidVersionUtils: SdkVersion,
    val logger: Logger,
) : Callback {

    // Event for screen lock and root detection
    override fun execute() {
        // Device protection feature flag
        val vellaLioFeatureFlag: Observable<Boolean> = vellaLioFeatureGroup.observeEnabled()

        // This same stream is also subscribed to separately in the gate-restoring merge below.
        val ltuPasscodeSetting = telveRiaStateManager.observeAlertsSetting()
        val ltuPasscodeFlag: Observable<Boolean> =
            telveRiaStateManager.observeAdvisorEnabled()
        // combineLatest emits only after all three sources have emitted once, then again on each
        // change to any of them. Example: flag true, setting true, advisor false gives false,
        // which the check below drops.
        val isPasscodeEnabled: Observable<Boolean> = Observable.combineLatest(
            vellaLioFeatureFlag, ltuPasscodeSetting, ltuPasscodeFlag,
            PasscodeCombiner(this),
        )

        // PasscodeThreatHandler clears the first-run gate, so one alert fires while the threat
        // stands; the gate is restored once the threat or the setting turns false.
        isPasscodeEnabled.filter(PasscodeNotificationCheck(this))
            .subscribeOn(computationScheduler)
            .subscribe(PasscodeThreatHandler(this)) { e ->
                logger.error("Unable to initialize Screen Lock notifications", e)
                // An error ends this subscription, so no more passcode alerts fire after it. The
                // failure is logged as a 404-coded KPI alert with the error text as its source.
                val timestamp = mivaLorAppDateUtils.currentDate()
                kpiEventDevice.logThreatAlert(404, "Error in passcode threat detection", "null", "null",
                    FeatureType.PASSCODE_FEATURE.value, AlertType.NO_PASSCODE.value, timestamp, timestamp)
            }

        // EnablePasscodeAction restores the first-run gate, once NegatePasscodeEnabledCheck finds
        // it cleared.
        Observable.merge(
            telveRiaStateManager.observeAlertsSetting().filter(NegateBooleanThree), telveRiaStateManager.observeAdvisorEnabled().filter(
                NegateBooleanFour,
            ),
        )
            .filter(NegatePasscodeEnabledCheck(this))
            .subscribeOn(computationScheduler)
            .subscribe(EnablePasscodeAction(this))

        // Root detection feature flag
        val ltu4RootSetting: Observable<Boolean> = rootDetectionFeatureGroup.observeEnabled()
        // Root Detection Notification Setting
        val rootNotificationSetting = telveRiaStateManager.observeNotificationsEnabled()
        // Root Detection Alert(Setting)
        val telveRiaSetting = telveRiaStateManager.observeAlertsEnabled()

        // RootDetectionCombiner records the notifications setting under
        // DEVICE_ROOT_DETECTION_ENABLED on each emission, then ANDs the three values.
        var shouldEnable = Observable.combineLatest(
            ltu4RootSetting,
            rootNotificationSetting,
            telveRiaSetting,
            RootDetectionCombiner(this),
        )

        // RootThreatHandler clears the root first-run gate, which this check needs set, so one
        // alert fires while the threat stands.
        shouldEnable.filter(NotificationsEnabledCheck(this))
            .subscribeOn(computationScheduler)
            .subscribe(RootThreatHandler(this)) { e ->
                logger.error("Unable to initialize Root Detection notifications", e)
                // An error ends the root subscription in the same way, and a 404-coded KPI alert
                // is logged under SYSTEM_ADVISOR.
                val timestamp = mivaLorAppDateUtils.currentDate()
                kpiEventDevice.logThreatAlert(404, "Error in root access threat detection", "null", "null",
                    FeatureType.SYSTEM_ADVISOR.value, AlertType.OS_UPDATE_AVAILABLE.value, timestamp, timestamp)
            }

        // Only false values from either stream get through, and only while the root gate is
        // cleared. Example: after an alert, turning notifications off sets the gate again, so when
        // notifications are turned back on and the combined value is true, a new alert fires.
        Observable.merge(
            telveRiaStateManager.observeNotificationsEnabled().filter(NegateBooleanOne),
            telveRiaStateManager.observeAlertsEnabled().filter(NegateBooleanTwo),
        )
            .filter(TelveRiaDisabledCheck(this))
            .subscribeOn(computationScheduler)
            .subscribe(EnableTelveRiaAction(this))
    }

}
