/*
 * Subscribes the Safe Browsing settings to five sources, all handled on the background scheduler.
 * Three feature groups toggle usage reporting, notifications and enablement; upgrade events set
 * cascading; and operating-mode signals reset the settings.
 */
package feature.gate

import app.analytics6.ErrorHandler
import app.analytics6.ErrorLoggingAction
import app.bootstrap.ErrorLogAction
import app.bootstrap.ErrorLogSubscriber
import app.init2.Callback
import app.safebrowsing5.SafeBrowsingSettingsEditor
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import insight.ConstantSwitchCallback
import com.peltara.shaded.slf4j.LoggerFactory
import app.masterpassword.setup.ErrorNoOp
import rx.Observable
import rx.Scheduler
import subscription.removal.IndexedBrandingCallAdapter
import subscription.removal.IndexedCallAdapter

/**
 * Passes feature group, upgrade and operating mode changes to the Safe Browsing settings
 * on the background scheduler
 */
class SafeBrowsingSettingsSync(
    private val featureGroup: FeatureGroup,
    private val sbVpnGroup: FeatureGroup,
    private val pcpEnforcementFeatureGroup: FeatureGroup,
    private val safeBrowsingFeatureEnabler: SafeBrowsingSettingsEditor,
    private val backgroundScheduler: Scheduler,
    private val onUpgradeObservable: Observable<Boolean>,
    private val pcpOperatingModeObservable: Observable<Void>
) : Callback {
    /**
     * Each call opens five new subscriptions, so calling it again attaches every handler a second
     * time.
     */
    override fun execute() {
        // distinctUntilChanged means setUsageReporting runs only when the group's state flips; for
        // example, true, true, false gives two calls.
        featureGroup.observeEnabled()
            .distinctUntilChanged()
            .subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
            .subscribe(
                IndexedBrandingCallAdapter(
                    9,
                    safeBrowsingFeatureEnabler::setUsageReporting
                ),
                ErrorNoOp(10)
            )

        // Same pattern for notifications; each adapter and error handler gets its own numeric
        // argument, passed through unchanged.
        sbVpnGroup.observeEnabled()
            .distinctUntilChanged()
            .subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
            .subscribe(
                ConstantSwitchCallback(
                    28,
                    safeBrowsingFeatureEnabler::setNotificationEnabled
                ),
                ErrorHandler(6)
            )

        // Enablement follows the enforcement group; this ActionWrapper comes from the wrappers
        // package, not the callbacks one used below.
        pcpEnforcementFeatureGroup.observeEnabled()
            .distinctUntilChanged()
            .subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
            .subscribe(
                wrappers.ActionWrapper(3, safeBrowsingFeatureEnabler::setEnabled),
                ErrorLoggingAction(11)
            )

        // No distinctUntilChanged here, so every upgrade emission, repeated or not, reaches
        // setCascading.
        onUpgradeObservable
            .subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
            .subscribe(
                callbacks.ActionWrapper(6, safeBrowsingFeatureEnabler::setCascading),
                ErrorLogSubscriber(6)
            )

        // The Void payload is ignored; any emission simply resets the settings.
        pcpOperatingModeObservable
            .subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
            .subscribe(
                IndexedCallAdapter(6) { safeBrowsingFeatureEnabler.reset() },
                ErrorLogAction(11)
            )
    }

    companion object {
            /**
             * Class-wide logger named after this class's fully qualified name.
             */
            val logger: Logger = LoggerFactory.getLogger(SafeBrowsingSettingsSync::class.java.name)
    }
}
