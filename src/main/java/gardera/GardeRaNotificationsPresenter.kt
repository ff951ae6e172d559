package gardera

import features.FeatureGroup
import app.logging.ThreatScreen
import app.logging.ThreatScreenNavigator
import notifications.AppNotificationChecker
import settings2.NetworkSecurityNotificationsRepository
import app.subscription2.CompositeSubscription
import app.util.addSubscription
import app.work.tasks.SettingsLoader
import app.analytics8.ActionDispatcher2
import app.analytics8.ErrorDispatchAction
import app.analytics8.SwitchAction
import app.dashboard3.DispatchAction
import com.peltara.shaded.slf4j.Logger
import insight.ConstantSwitchCallback
import insight.SwitchedActionCallback
import network.TrustPolicyHolder
import rx.Scheduler
import rx.Single

/**
 * Every subscription goes into disposables, so hideLoading cancels both settings streams and any
 * pending update.
 */
class GardeRaNotificationsPresenter(
    val securityGate: AppNotificationChecker,
    val view: GardeRaActions,
    val notificationsStore: NetworkSecurityNotificationsRepository,
    val settingsStore: TrustPolicyHolder,
    val disposables: CompositeSubscription,
    val featureManager: ThreatScreenNavigator,
    val mitmFeatureGroup: FeatureGroup,
    val observeScheduler: Scheduler,
    val subscribeScheduler: rx.Scheduler,
    val logger: Logger
) : GardeRaView {
    override fun refresh() = featureManager.navigate(ThreatScreen.NotificationSettingsScreen, false)

    override fun showLoading() {
        // Loads on subscribeScheduler and delivers to the view on observeScheduler.
        val source = Single.fromCallable(SettingsLoader(this, 6))
        addSubscription(subscribeScheduler.let {
                SUB ->
                source.subscribeOn(SUB)
            }
            .observeOn(observeScheduler)
            .subscribe(
                DispatchAction(25, {
                    this@GardeRaNotificationsPresenter.view.showTimeRange(
                        it
                    )
                }),
                ErrorDispatchAction(this, 23)
            ), disposables)
        // Keeps emitting while subscribed, so the view follows each saved change until hideLoading
        // clears it.
        addSubscription(notificationsStore.observeSettings()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                ConstantSwitchCallback(16, {
                    this@GardeRaNotificationsPresenter.view.showDetails(
                        it
                    )
                }),
                ActionDispatcher2(this, 26)
            ), disposables)
    }

    override fun hideLoading() = disposables.clear()

    override fun showAlertType(type: GardeRaType) {
    }

    override fun showSettingsPrompt() {
    }

    override fun showError() {
        // While app notifications are blocked, both alert types are saved as off.
        if (!securityGate.isNotificationsEnabled()) {
            updateAlertState(GardeRaType.UNSAFE_WIFI_ALERTS, false)
            updateAlertState(GardeRaType.SAFE_WIFI_ALERTS, false)
        }
        view.setAlertsEnabled(!securityGate.isNotificationsEnabled())
    }

    @Suppress("NAME_SHADOWING") override fun updateAlertState(type: GardeRaType, enabled: Boolean) {
        // There is no observeOn here, so both result callbacks run on subscribeScheduler.
        @Suppress("INACCESSIBLE_TYPE") addSubscription(Single.fromCallable(GardeRaSettingsUpdateTask(this, type, enabled)).subscribeOn(subscribeScheduler).subscribe(
            SwitchedActionCallback(12, { Unit -> logger.error("updated networkSecuritySettings successfully") }),
            SwitchAction(this, 22)
        ), disposables)
    }

    override fun setAlertEnabled(type: GardeRaType, enabled: Boolean) {
        // With notifications blocked, nothing is saved and the view gets onTypeSelected instead.
        if (!securityGate.isNotificationsEnabled()) {
            view.onTypeSelected(type)
            return
        }
        // Turning a type off only tells the view; only turning one on is saved here.
        when (enabled) {
            false -> view.onTypeDeselected(type)
            else -> updateAlertState(type, enabled)
        }
    }
}
