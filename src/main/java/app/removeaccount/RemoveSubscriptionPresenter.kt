package app.removeaccount

import analytics.events.AccountChangeEvents
import app.mivalor.urls.RootDetectionApi
import app.analytics8.BreachNewsCenterErrorHandler
import app.analytics8.HelpUrlErrorHandler
import app.navigation2.Navigator
import app.network.viewmodel.BaseViewModel
import app.util.NetworkMonitor
import app.warning.FeatureWarningSource
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler

/**
 * Screen model for removing a subscription. The UI reads uiState. Features that may be lost and
 * the help URL both arrive from Rx streams and are copied into that state.
 */
class RemoveSubscriptionPresenter(
    private val appNavigator: Navigator,
    private val removeSubscription: RemoveSubscriptionInteractor,
    private val removeAccountErrorMapper: RemoveSubscriptionErrorMapper,
    private val mightLoseFeaturesProvider: FeatureWarningSource,
    private val urlRetriever: RootDetectionApi,
    private val networkConnectivityObserver: NetworkMonitor,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val kpiEventAccountStateAndSubscription: AccountChangeEvents,
) : BaseViewModel<Any>(networkConnectivityObserver) {
    val logger = LoggerFactory.getLogger<RemoveSubscriptionPresenter>()

    private val stateFlow = MutableStateFlow(RemoveAccountUiState())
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
        disposables.add(
            mightLoseFeaturesProvider.observeMightLoseFeatures()
                .observeOn(uiScheduler)
                .subscribeOn(ioScheduler)
                .subscribe(::loadMightLoseFeatures, BreachNewsCenterErrorHandler(this))
        )
    }

    /**
     * Disposes the warning provider after the base class has finished its own cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        mightLoseFeaturesProvider.dispose()
    }

    private fun loadMightLoseFeatures(mightLoseFeatures: List<FeatureDisableDescription>)
    {
        // Copy-and-replace leaves every other state field as it is.
        stateFlow.value = stateFlow.value.copy(mightLoseFeatureList = mightLoseFeatures)
    }

    /**
     * Each call adds a new subscription. On success, helpUrl holds the most recent URL.
     */
    fun onHelpLink()
    {
        disposables.add(
            urlRetriever.getHelpUrl()
                .observeOn(uiScheduler)
                .subscribeOn(ioScheduler)
                .subscribe(
                    ::loadUrl,
                    HelpUrlErrorHandler(this)
                )
        )
    }

    private fun loadUrl(url: String)
    {
        stateFlow.value = stateFlow.value.copy(helpUrl = url)
    }
}
