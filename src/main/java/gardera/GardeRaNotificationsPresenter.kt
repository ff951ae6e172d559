/*
 * Serves safe- and unsafe-network alert settings to a GardeRaActions view: loads and watches the
 * stored settings, and writes per-type flags through GardeRaSettingsUpdateTask off the calling
 * thread. Every subscription joins disposables, so hideLoading cancels the streams and any pending
 * write together.
 */
package gardera

import features.FeatureGroup
import app.logging.ThreatScreen
import app.logging.ComponentProvider
import notifications.AppNotificationChecker
import settings2.NetworkSecurityNotificationsRepository
import rx.subscriptions.CompositeSubscription
import app.util.addTo
import com.peltara.shaded.slf4j.Logger
import network.TrustPolicyHolder
import rx.Scheduler
import rx.Single

class GardeRaNotificationsPresenter(
    val securityGate: AppNotificationChecker,
    val view: GardeRaActions,
    val notificationsStore: NetworkSecurityNotificationsRepository,
    val settingsStore: TrustPolicyHolder,
    val disposables: CompositeSubscription,
    val featureManager: ComponentProvider,
    val mitmFeatureGroup: FeatureGroup,
    val observeScheduler: Scheduler,
    val subscribeScheduler: rx.Scheduler,
    val logger: Logger
) : GardeRaView {
    override fun refresh() = featureManager.navigate(ThreatScreen.NotificationSettingsScreen, false)

    override fun showLoading() {
        // A one-shot read of the current settings, run on subscribeScheduler and delivered on
        // observeScheduler to showTimeRange.
        val source = Single.fromCallable { notificationsStore.get() }
        subscribeScheduler.let {
                SUB ->
                source.subscribeOn(SUB)
            }
            .observeOn(observeScheduler)
            .subscribe(
                { this@GardeRaNotificationsPresenter.view.showTimeRange(it) },
                { logger.error("error in receiving settings from networkSecurityNotificationsStore: $it") }
            ).addTo(disposables)
        // Keeps feeding showDetails on each settings emission until disposables is cleared.
        notificationsStore.observeSettings()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                { this@GardeRaNotificationsPresenter.view.showDetails(it) },
                { logger.error("error in receiving settings from networkSecurityNotificationsStore: $it") }
            ).addTo(disposables)
    }

    /**
     * Unlike unsubscribe, clear leaves the composite usable, so showLoading may subscribe again
     * afterwards.
     */
    override fun hideLoading() = disposables.clear()

    override fun showAlertType(type: GardeRaType) {
    }

    override fun showSettingsPrompt() {
    }

    /**
     * With system notifications off, both alert types are first queued as disabled writes;
     * setAlertsEnabled then receives true exactly in that case.
     */
    override fun showError() {
        if (!securityGate.isNotificationsEnabled()) {
            updateAlertState(GardeRaType.UNSAFE_WIFI_ALERTS, false)
            updateAlertState(GardeRaType.SAFE_WIFI_ALERTS, false)
        }
        view.setAlertsEnabled(!securityGate.isNotificationsEnabled())
    }

    @Suppress("NAME_SHADOWING") override fun updateAlertState(type: GardeRaType, enabled: Boolean) {
        // There is no observeOn here, so the result callbacks run on subscribeScheduler.
        Single.fromCallable(GardeRaSettingsUpdateTask(this, type, enabled)).subscribeOn(subscribeScheduler).subscribe(
            { logger.error("updated networkSecuritySettings successfully") },
            { logger.error("error in updating settings at networkSecuritySettings: $it") }
        ).addTo(disposables)
    }

    /**
     * When notifications are off, only onTypeSelected is called and nothing is stored; otherwise
     * false goes to onTypeDeselected without a write, and only true reaches updateAlertState.
     */
    override fun setAlertEnabled(type: GardeRaType, enabled: Boolean) {
        if (!securityGate.isNotificationsEnabled()) {
            view.onTypeSelected(type)
            return
        }
        when (enabled) {
            false -> view.onTypeDeselected(type)
            else -> updateAlertState(type, enabled)
        }
    }
}
