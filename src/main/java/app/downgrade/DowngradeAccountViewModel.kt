/*
 * Keeps the downgrade screen's state in a MutableStateFlow, which the helper classes in this
 * package replace with copies, and exposes it read-only. Construction starts two Rx streams, each
 * subscribed on the IO scheduler, delivered on the UI scheduler and added to disposables. The plan
 * stream switches to a billing method: Google for CA premium, otherwise the carrier whose display
 * name matches the eligibility, with ATT as the fallback. The warnings stream fills the might-lose
 * list. An emission of the unregister observable hands the view model to ServiceRefreshFunction.
 */
package app.downgrade

import app.actions.ErrorAction
import app.mivalor.urls.RootDetectionApi
import analytics.events.AccountChangeEvents
import app.animation.AppUtils
import dailycheckin.ErrorHandler
import app.navigation2.Dashboard
import app.navigation2.Navigator
import app.network.loader.PageLoader
import app.network.viewmodel.BaseViewModel
import app.plan.PlanRepository
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import app.removeaccount.RemoveSubscriptionErrorMapper
import app.util.NetworkMonitor
import app.util.addTo
import app.warning.FeatureWarningSource
import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionInteractor
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import rx.Observable
import rx.Scheduler

/**
 * ViewModel powering the Downgrade Account screen.
 *
 * Resolves the billing method, observes the features the user might lose,
 * opens the retrieved URL and holds the progress and bottom sheet state.
 */
public class DowngradeAccountViewModel(
    val appNavigator: Navigator,
    val downgradeAccountInteractor: DowngradeSubscriptionInteractor,
    val downgradeAccountErrorMapper: DowngradeErrorMapper,
    val removeAccountInteractor: RemoveSubscriptionInteractor,
    val removeAccountErrorMapper: RemoveSubscriptionErrorMapper,
    val userTypeProvider: PlanRepository,
    val serviceProvisioningManager: PremiumActivationService,
    val serviceEligibilityUtil: PremiumStatusStore,
    val mightLoseFeaturesProvider: FeatureWarningSource,
    val urlRetriever: RootDetectionApi,
    val networkConnectivityObserver: NetworkMonitor,
    unregisterObservable: Observable<Void>,
    val uiScheduler: Scheduler,
    val ioScheduler: Scheduler,
    val stateTracker: PageLoader,
    val viewScheduler: Scheduler,
    val kpiEventAccountStateAndSubscription: AccountChangeEvents,
) : BaseViewModel<Any>(networkConnectivityObserver) {

    /**
     * Public so that DowngradeErrorAction can log stream errors through it.
     */
    val logger: Logger = AppUtils.getLogger(DowngradeAccountViewModel::class.java)

    /**
     * Written from outside this class, for example by BillingMethodUpdateFunction and
     * DispatchAction id 0, each time as a copy of the current value.
     */
    val _uiState = MutableStateFlow(DowngradeAccountScreenUiState())
    val uiState: StateFlow<DowngradeAccountScreenUiState> = _uiState.asStateFlow()

    init {
        // Built once here and reused for every non-premium plan emitted below.
        val serviceEligibility = serviceProvisioningManager.getServiceEligibility().d()
        // switchMap drops the previous inner stream whenever a new plan arrives, so only the
        // latest plan's billing method reaches the state.
        userTypeProvider.observePlan()
            .switchMap(BillingMethodSourceFunction(serviceEligibility, this))
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(BillingMethodUpdateFunction(this), ErrorAction(this, 5))
            .addTo(disposables)

        // Errors go to DowngradeErrorAction with id 1, which only logs them, so the list keeps its
        // last value.
        mightLoseFeaturesProvider.observeWarnings().subscribeOn(ioScheduler).observeOn(uiScheduler)
            .subscribe(MightLoseFeaturesUpdateFunction(this), DowngradeErrorAction(this, 1))
            .addTo(disposables)

        // When this emits, ServiceRefreshFunction acts on this view model's disposables; the
        // subscription is not added to disposables.
        unregisterObservable.subscribeOn(ioScheduler).subscribe(ServiceRefreshFunction(this))
    }

    override fun onCleared() {
        super.onCleared()
        // The warnings provider is cleared after the base class cleanup.
        mightLoseFeaturesProvider.clear()
    }

    /**
     * Setting both ids shows the progress dialog; id 0 of DispatchAction or ScreenDispatchAction
     * sets both to null again.
     */
    fun showProgress(progressTitleResId: Int, progressMessageResId: Int) {
        _uiState.value = _uiState.value.copy(progressTitleResId = progressTitleResId, progressMessageResId = progressMessageResId)
    }

    /**
     * Passes both schedulers to the retrieval chain, opens the returned URL as an external
     * application with false as the navigate flag, and sends failures to ErrorHandler with id 6.
     */
    fun openRefundLink() {
        urlRetriever.retrieveUrl().p(ioScheduler).k(uiScheduler)
            .o({ url ->
                appNavigator.navigate(Dashboard.ExternalApplication(url), false)
            }, ErrorHandler(this, 6))
            .addTo(disposables)
    }

    /**
     * Only the sheet flag changes; every other state field is copied as it is.
     */
    fun showSubscriptionBottomSheet(show: Boolean) {
        _uiState.value = _uiState.value.copy(showSubscriptionBottomSheet = show)
    }
}
