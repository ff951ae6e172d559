/*
 * Presents the threat details screen. It loads threat state and per-app threat information on a
 * background scheduler and delivers the results to its ThreatView on the main scheduler. onConfirm
 * registers the search-text listener and starts loading; onCancel clears every subscription and
 * removes that listener, so the two calls mark the start and end of the screen's active period.
 * hideLoading, close and attachActivity only act for some threat categories and do nothing for the
 * rest.
 */
package app.threat

import adapters.ActionAdapter
import app.nonetwork.NoNetworkComponent
import app.security.event.RemoveTaskLauncher
import app.security.event.ThreatIgnoreHandler
import app.subscription2.CompositeSubscription
import app.threats.AppInfoProvider
import app.uri.UriListenerRegistry
import app.util.iter.CollectionUtils2
import com.att.mobilesecurity.ui.my_device.threat_details.ThreatDetailsActivity
import com.peltara.plugin.security.events.EventStore
import com.peltara.shaded.slf4j.Logger
import rx.Observable
import rx.Scheduler
import rx.functions.Action1
import security.assessment.Assessment
import settings.nav.SystemSettingsNavigator

class ThreatDetailsPresenterImpl(
    val view: ThreatView,
    private val subscriptions: CompositeSubscription,
    private val removeThreat: RemoveTaskLauncher,
    eventStore: EventStore,
    private val mainThreadScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    private val systemSettingsNavigator: SystemSettingsNavigator,
    private val ixveTecRetriever: AppInfoProvider,
    val threatDetails: ThreatCategory,
    private val ignoreThreat: ThreatIgnoreHandler,
    val myDeviceNavigator: NoNetworkComponent,
    private val threatId: String?,
    private val threatDetailsStateProvider: ThreatLoader,
    val logger: Logger
) : ThreatDetailsView {

    /**
     * The listener is created once so that onCancel removes the same object that onConfirm
     * registered.
     */
    val listener = SearchTextListener(this)

    override fun onConfirm() {
        UriListenerRegistry.registerListener(listener)
        // Each state that is loaded goes to view.showState. Errors reach NoOpErrorHandler and are
        // then logged with the text given here.
        this.subscribeWithErrorHandling(threatDetailsStateProvider.loadThreats(threatDetails, threatId).toObservable(),
            { state -> view.showState(state) }, NoOpErrorHandler,
            "Error obtaining getIxveTecInfo in provideThreatDetailsState");
    }

    /**
     * SearchTextListener reads this value; while it is null or empty, URI changes never close the
     * view.
     */
    var searchText: String? = null

    override fun showLoading() {

    }

    override fun setProgress(progress: Int, max: Int) {

    }

    override fun hideLoading() {
        // Only malware and vulnerability threats get a secondary action. For other categories
        // nothing is loaded.
        when (threatDetails) {
            ThreatCategory.MALWARE_DETECTED, ThreatCategory.VULNERABILITY_DETECTED -> {
                this.subscribeWithErrorHandling(ixveTecRetriever.observeByPackage(this.threatId), {
                        ixveTecInfo ->
                    ixveTecInfo.getAppInfo()
                    val assessments = ixveTecInfo.getThreat().assessments
                    val assessment = CollectionUtils2.firstOrNull(assessments) as Assessment?
                    val classification = assessment?.classification
                    view.showSecondaryAction(threatDetails, SecondaryActionHandler(this@ThreatDetailsPresenterImpl, ixveTecInfo))
                }, NoOpErrorHandler, "Error obtaining getIxveTecInfo in onSecondaryActionClicked")
            }
            else -> {

            }
        }
    }

    override fun refresh() {

    }

    override fun onCancel() {
        this.subscriptions.clear()
        UriListenerRegistry.removeListener(listener)
    }

    override fun close() {
        // The branch is chosen by the category's position in the enum. Ordinals 2 and 3 both open
        // the system app-details settings for the threat's package and differ only in their error
        // function; any other ordinal does nothing. Reordering ThreatCategory therefore changes
        // which threats reach these branches.
        val indexOf = threatDetails.ordinal
        if (indexOf == 2) {
            this.subscribeWithErrorHandling(this.ixveTecRetriever.observeByPackage(this.threatId), { ixveTecInfo ->
                val presenter = this@ThreatDetailsPresenterImpl
                val appInfo = ixveTecInfo.getAppInfo()
                // If there is no app info, the package name is null and no settings screen opens.
                val packageName = if (appInfo != null) appInfo.packageInfo.packageName else null
                packageName?.let { name ->
                    val sus = presenter.systemSettingsNavigator
                    sus.openAppDetailsSettings(name)
                }
            }, AppInfoErrorIgnorer, "Error obtaining getIxveTecInfo in onAppInfoClicked")
        } else if (indexOf == 3) {
            this.subscribeWithErrorHandling(this.ixveTecRetriever.observeByPackage(this.threatId), {
                ixveTecInfo ->
                        val presenter = this@ThreatDetailsPresenterImpl

                        val appInfo = ixveTecInfo.getAppInfo()
                        val packageName = if (appInfo != null) appInfo.packageInfo.packageName else null
                            packageName?.let { name ->
                                val systemSettingsNavigator = presenter.systemSettingsNavigator
                                    systemSettingsNavigator.openAppDetailsSettings(name)
                            }
            }, ErrorIgnorer, "Error obtaining getIxveTecInfo in onAppInfoClicked");
        }
    }


    /**
     * For malware and vulnerability threats, PrimaryActionHandler receives the loaded app info
     * together with the given activity. Other categories subscribe to nothing.
     */
    override fun attachActivity(threatDetailsActivity: ThreatDetailsActivity) {
        when (threatDetails) {
            ThreatCategory.MALWARE_DETECTED, ThreatCategory.VULNERABILITY_DETECTED -> {
                this.subscribeWithErrorHandling(ixveTecRetriever.observeByPackage(this.threatId),
                    PrimaryActionHandler(this@ThreatDetailsPresenterImpl, threatDetailsActivity), NoOpErrorHandler,
                        "Error obtaining getIxveTecInfo in onPrimaryActionClicked");
            }
            else -> {

            }
        }
    }

    /**
     * Work runs on computationScheduler and results arrive on mainThreadScheduler. The
     * subscription is added to subscriptions so that onCancel can clear it. Results pass through
     * UnitFunctionAdapter and ActionAdapter. Errors go to a kind 0 PurchaseResultHandler, which
     * calls function1 and then logs s with the throwable.
     */
    fun <T> subscribeWithErrorHandling(
        observable: Observable<T>,
        function: Function1<T, Unit>,
        function1: Function1<Throwable, Unit>,
        s: String
    ): Unit {
        observable.subscribeOn(computationScheduler).observeOn(mainThreadScheduler)
            .subscribe(
                ActionAdapter(14, UnitFunctionAdapter(function)),
                PurchaseResultHandler(kind = 0, subject = function1, owner = this, label = s) as Action1<Throwable>
            )
            .also { t ->
                this.subscriptions.add(t)
            }
    }

    /**
     * Error function that close uses for ordinal 3. It ignores the throwable, so only the log line
     * records the failure.
     */
    object ErrorIgnorer : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {

        }
    }

    /**
     * Error function that close uses for ordinal 2. It ignores the throwable in the same way.
     */
    object AppInfoErrorIgnorer : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {

        }
    }
}
