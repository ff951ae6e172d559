/*
 * Holds the subscription screen state and keeps it current by merging four streams: account
 * settings, the zero-rated feature flag, premium eligibility and plan charges. Once each stream
 * has emitted at least once, every new emission makes UiStateCombiner build a fresh
 * SubscriptionScreenUiState, which UiStateUpdater writes into the flow the UI reads. Several
 * constructor properties are public so the click handlers and the combiner can reach back for
 * navigation, dialing and the SIM qualifier flag.
 */
package app.subscription

import account2.AccountSettingsProvider
import app.analytics.events3.AnalyticsTracker
import app.enrollment.PremiumEligibilityChecker
import app.events3.EventSource
import app.events3.PlanChargesProvider
import features.FeatureGroup
import app.navigation2.Navigator
import app.network.viewmodel.BaseViewModel
import app.premium4.AccountStateManager
import app.util.NetworkMonitor
import app.util.PhoneDialer
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import rx.Scheduler

/**
 * ViewModel for the subscription screen.
 * Combines account, zero-rated, eligibility and plan charge data into [SubscriptionScreenUiState].
 */
class SubscriptionViewModel(
    accountStateManager: AccountStateManager,
    val oneAppEligibilityHelper: PremiumEligibilityChecker,
    val appUtils: PhoneDialer,
    planChargesProvider: PlanChargesProvider,
    val appNavigator: Navigator,
    val networkConnectivityObserver: NetworkMonitor,
    val accountSubscriptionScreenViewEvent: AnalyticsTracker,
    val zeroRatedBundleGroup: FeatureGroup,
    observeScheduler: Scheduler,
    val attSimQualifierGroup: FeatureGroup
) : BaseViewModel<EligibilityState>(networkConnectivityObserver) {

    /**
     * Used only to log failures of the combined state stream.
     */
    val logger: Logger = LoggerFactory.getLogger(SubscriptionViewModel::class.java)

    var account: AccountSettingsProvider? = null
    var planFactory: EventSource? = null

    // Compose state
    private val _uiState: MutableStateFlow<SubscriptionScreenUiState> = MutableStateFlow(SubscriptionScreenUiState())
    /**
     * Read-only view of the same flow for collectors; writes go through uiState.
     */
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Returns the backing mutable flow, which is how UiStateUpdater assigns each combined state.
     */
    val uiState: MutableStateFlow<SubscriptionScreenUiState>
        get() = _uiState

    /**
     * Stream order must match UiStateCombiner's parameters, so the eligibility stream lands in its
     * isCru argument. A cast or combiner exception reaches the error handler and ends the
     * subscription, after which the state keeps its last value.
     */
    init {
        // The combiner is erased to Any? to fit the adapter. Type 0 casts the result back to
        // SubscriptionScreenUiState. The subscription is kept in disposables, and its
        // errors are logged.
        @Suppress("UNCHECKED_CAST")
        disposables.add(
            Observable.combineLatest(
                accountStateManager.observeSettings(),
                zeroRatedBundleGroup.observeEnabled(),
                oneAppEligibilityHelper.observeEligibility(),
                planChargesProvider.events(),
                Function4Adapter(UiStateCombiner(this) as Function4<Any?, Any?, Any?, Any?, Any?>, 0)
            )
                .subscribeOn(observeScheduler)
                .subscribe({ UiStateUpdater(this)(it as SubscriptionScreenUiState) }, { logger.error("Subscription state failed", it) })
        )
    }
}
