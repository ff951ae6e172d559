package app.telveria.monitor

import app.analytics8.ActionDispatcher2
import analytics.ErrorActionDispatcher
import app.analytics8.FeatureEnabledAnalyticsProvider
import com.peltara.shaded.slf4j.Logger
import app.device2.PermissionChecker
import app.device2.SdkVersion
import features.FeatureGroup
import analytics.events.DeviceSecurityEvents
import app.privacy.settings.PrivacySettingsStore
import rx.Observable
import rx.Scheduler
import app.init2.Callback
import app.util.DateFormatter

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

        // This is the alerts setting stream; it fills the passcode combiner's setting slot, which
        // analytics records.
        val ltuPasscodeSetting = telveRiaStateManager.observeAlertsSetting()
        val ltuPasscodeFlag: Observable<Boolean> =
            telveRiaStateManager.observeAdvisorEnabled()
        // A passcode notification needs all three streams to be true at the same time.
        val isPasscodeEnabled: Observable<Boolean> = Observable.combineLatest(
            vellaLioFeatureFlag, ltuPasscodeSetting, ltuPasscodeFlag,
            PasscodeCombiner(this),
        )

        // PasscodeThreatHandler clears the advisor flag, so after one alert the combined value
        // stays false until the flag is restored.
        isPasscodeEnabled.filter(PasscodeNotificationCheck(this))
            .subscribeOn(computationScheduler)
            .subscribe(PasscodeThreatHandler(this), ActionDispatcher2(this, 17))

        // EnablePasscodeAction restores the advisor flag, gated by NegatePasscodeEnabledCheck on
        // the first-run state.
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

        // The notifications setting fills the combiner slot that analytics records for root
        // detection.
        var shouldEnable = Observable.combineLatest(
            ltu4RootSetting,
            rootNotificationSetting,
            telveRiaSetting,
            RootDetectionCombiner(this),
        )

        // RootThreatHandler turns alerts off, but this check needs them on, so one alert fires per
        // enable cycle.
        shouldEnable.filter(NotificationsEnabledCheck(this))
            .subscribeOn(computationScheduler)
            .subscribe(RootThreatHandler(this), ErrorActionDispatcher(this, 24))

        Observable.merge(
            telveRiaStateManager.observeNotificationsEnabled().filter(NegateBooleanOne),
            telveRiaStateManager.observeAlertsEnabled().filter(NegateBooleanTwo),
        )
            .filter(TelveRiaDisabledCheck(this))
            .subscribeOn(computationScheduler)
            .subscribe(EnableTelveRiaAction(this))
    }

}
