/*
 * Runs two subscriptions on execute, each built from the safe browsing feature group's enabled
 * state together with an EnabledStateSwitch around a source stream. The first follows the
 * setup-needed state. When setup is needed while the VPN is active and safe browsing is enabled,
 * it shows the disabled notification or a dialog depending on app visibility. When setup is not
 * needed, it hides that notification. The second turns the paused reason into feature state
 * analytics events. Both subscribe on the background scheduler and handle values on the main
 * thread scheduler.
 */
package app.notification2

import analytics.events.FeatureStateEvents
import app.init2.Callback
import app.lifecycle2.AppVisibilityManager
import app.lifecycle2.AppVisibilityState
import app.safebrowsing5.SafeBrowsingSettingsStore
import app.safebrowsing5.StopReason
import app.vpn.SetupNeededProvider
import app.vpn.VpnStorage
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import rx.Observable
import rx.Scheduler
import safebrowsing.modes.SafeBrowsingInteractor
import safebrowsing3.TordaNoReasonObserver

class SafeBrowsingStatusController(
    private val setupNeededProvider: SetupNeededProvider,
    private val safeBrowsingNotificationManager: SafeBrowsingNotificationManager,
    private val tordaNoReasonObserver: TordaNoReasonObserver,
    private val safeBrowsingSettingsStore: SafeBrowsingSettingsStore,
    private val safeBrowsingInteractor: SafeBrowsingInteractor,
    private val vpnStorage: VpnStorage,
    private val appVisibilityManager: AppVisibilityManager,
    private val kpiEventNetwork: FeatureStateEvents,
    private val safeBrowsingFeatureGroup: FeatureGroup,
    private val backgroundScheduler: Scheduler,
    private val mainThreadScheduler: Scheduler,
    val logger: Logger
) : Callback {

    /**
     * The block runs on mainThreadScheduler, so notification and dialog calls happen there; an
     * error ends that subscription and is only logged, with no retry.
     */
    fun <T : Any> subscribeAndHandle(observable: Observable<T>, block: (T) -> Unit) {
        observable
            .subscribeOn(backgroundScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe({ block(it) }, { logger.error(it.message, it) })
    }

    override fun execute() {
        subscribeAndHandle(
            safeBrowsingFeatureGroup.observeEnabled().W(
                EnabledStateSwitch(
                    setupNeededProvider.observeState()
                )
            )
        ) { value ->
            val isSetupNeeded = value as Boolean
            // Setup needed with the VPN inactive or safe browsing off does nothing, and leaves any
            // shown notification in place.
            if (isSetupNeeded) {
                if (vpnStorage.isActive() && safeBrowsingInteractor.isEnabled()) {
                    // Visibility states other than FOREGROUND and BACKGROUND show neither a
                    // notification nor a dialog.
                    when (appVisibilityManager.currentState()) {
                        AppVisibilityState.FOREGROUND -> safeBrowsingNotificationManager.show(SafeBrowsingNotificationType.SAFE_BROWSING_DISABLED)
                        AppVisibilityState.BACKGROUND -> safeBrowsingNotificationManager.showDialog()
                        else -> {
                            // Do nothing
                        }
                    }
                }
            } else {
                // Every false value dismisses the disabled notification, whether or not one is
                // showing.
                safeBrowsingNotificationManager.hide(SafeBrowsingNotificationType.SAFE_BROWSING_DISABLED)
            }
        }

        subscribeAndHandle(
            safeBrowsingFeatureGroup.observeEnabled().W(
                EnabledStateSwitch(
                    tordaNoReasonObserver.observePausedReason()
                )
            )
        ) { value ->
            val pausedReason = value as StopReason
            // Stop reasons other than the four handled here produce no event.
            when (pausedReason) {
                StopReason.NONE -> {
                    // A missing or null stored value falls back to "disabled".
                    val prevState =
                        kpiEventNetwork.prefs.getString("KEY_SAFE_BROWSING_PREVIOUS_STATE", "disabled") ?: "disabled"
                    // NONE reports a recovery only when the stored previous state equals the
                    // PAUSED state string; it then tracks ENABLED or DISABLED from the stored
                    // settings' enabled flag, and otherwise sends nothing.
                    if (prevState == FeatureStateEvents.FeatureState.PAUSED.state) {
                        val enabled = safeBrowsingSettingsStore.get().enabled
                        if (enabled) {
                            kpiEventNetwork.trackSafeBrowsingState(FeatureStateEvents.FeatureState.ENABLED, null)
                        } else {
                            kpiEventNetwork.trackSafeBrowsingState(FeatureStateEvents.FeatureState.DISABLED, null)
                        }
                    }
                }
                // Each pause cause tracks PAUSED with its own fixed reason label.
                StopReason.STRICT_MODE -> kpiEventNetwork.trackSafeBrowsingState(FeatureStateEvents.FeatureState.PAUSED, "private dns strict mode")
                StopReason.CONFLICT -> kpiEventNetwork.trackSafeBrowsingState(FeatureStateEvents.FeatureState.PAUSED, "3rd party vpn")
                StopReason.PROXY_CONFIGURED -> kpiEventNetwork.trackSafeBrowsingState(FeatureStateEvents.FeatureState.PAUSED, "http proxy")
                else -> {
                    // noop
                }
            }
        }
    }
}
