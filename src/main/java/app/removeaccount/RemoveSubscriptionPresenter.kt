package app.removeaccount

import analytics.events.AccountChangeEvents
import app.mivalor.urls.RootDetectionApi
import app.navigation2.Navigator
import app.network.viewmodel.BaseViewModel
import app.network.viewmodel.NetworkStateCallback
import app.util.NetworkMonitor
import app.warning.FeatureWarningSource
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionException
import subscription.removal.UnitEventSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler

/**
 * Screen model for removing a subscription. The UI reads uiState. Features that may be lost and
 * the help URL both arrive from Rx streams and are copied into that state. The removal is the
 * subscription removal's event source (RemoveSubscriptionInteractor, out of the build, implements
 * it); the warnings' source (app.warning.ServicesStatusProvider) may be null.
 */
class RemoveSubscriptionPresenter(
    val appNavigator: Navigator,
    val removeSubscription: UnitEventSource,
    private val removeAccountErrorMapper: RemoveSubscriptionErrorMapper,
    private val mightLoseFeaturesProvider: FeatureWarningSource?,
    private val urlRetriever: RootDetectionApi,
    private val networkConnectivityObserver: NetworkMonitor,
    val ioScheduler: Scheduler,
    val uiScheduler: Scheduler,
    private val kpiEventAccountStateAndSubscription: AccountChangeEvents,
    val accountRemovedStore: ResultListener,
) : BaseViewModel<NetworkStateCallback>(networkConnectivityObserver) {
    val logger = LoggerFactory.getLogger<RemoveSubscriptionPresenter>()

    val stateFlow = MutableStateFlow(RemoveAccountScreenUiState())
    val uiState = stateFlow.asStateFlow()

    companion object
    {
        const val defaultIndex = 0
    }

    /**
     * Subscribes on construction, so the feature list starts loading before any screen call. Work
     * runs on ioScheduler and results land on uiScheduler.
     */
    init {
        mightLoseFeaturesProvider?.let {
            disposables.add(
                it.observeWarnings()
                    .observeOn(uiScheduler)
                    .subscribeOn(ioScheduler)
                    .subscribe(MightLoseFeaturesLambda(this)) { e -> logger.error("Might lose features failed", e) }
            )
        }
    }

    /**
     * Disposes the warning provider after the base class has finished its own cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        mightLoseFeaturesProvider?.clear()
    }

    fun showProgress() {
        stateFlow.value = stateFlow.value.copy(showProgress = true)
    }

    fun hideProgress() {
        stateFlow.value = stateFlow.value.copy(showProgress = false)
    }

    /**
     * A failed removal shows the mapped error's dialog; an error that is no removal failure is a
     * general one, as the interactor treats it.
     */
    fun onRemoveAccountError(error: Throwable) {
        val removalError = error as? RemoveSubscriptionException ?: RemoveSubscriptionException.GeneralError()
        stateFlow.value = stateFlow.value.copy(removeAccountError = removeAccountErrorMapper.map(removalError))
    }

    /**
     * Each call adds a new subscription. On success the support page opens.
     */
    fun onTroubleshootingClicked()
    {
        disposables.add(
            urlRetriever.getSupportUrl()
                .observeOn(uiScheduler)
                .subscribeOn(ioScheduler)
                .subscribe(
                    StringEventLambda(this)
                ) { e -> logger.error("Help url failed", e) }
        )
    }
}
