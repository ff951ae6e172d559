/*
 * Holds the screen state for social media threats and reports which platforms are being monitored.
 * A lazily shared flow maps profile updates to per-platform monitoring state. Two coroutine jobs
 * and one Rx load are started from the init blocks. The Rx load runs on the io scheduler and
 * delivers its result on the main scheduler. Four nullable selection states and the UI state flow
 * are reset together by clearSelectedThreat. reportActivePlatforms reads the current platform map
 * and sends a count and a list of names to metrics and preferences.
 */
package evlavan

import app.account3.RxActionAdapter
import alerts.AlertRepository
import analytics.AnalyticsOrchestrator
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import callables.IndexedCallable
import alerts.dismiss.DismissAlertTelemetry
import com.peltara.shaded.slf4j.Logger
import app.calbetra.SocialMediaMonitoringState
import app.calbetra.SocialPlatform
import app.analytics.events2.DrawerEventTracker
import callbacks.ObservableErrorAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kpi.KpiEventSocialMediaMonitoring
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.analytics6.AnalyticsAttribute
import app.navigation2.Navigator
import app.util.NetworkMonitor
import network.NetworkUtility
import app.resources.AppUtils
import rx.Observable
import rx.Scheduler
import app.profile.ProfileRepository
import app.viewmodel.BaseViewModel

class SocialMediaThreatsViewModel(
    private val alertRepository: AlertRepository,
    private val appNavigator: Navigator,
    internal val evlaVanManager: ProfileRepository,
    private val appUtils: AppUtils,
    private val analyticsOrchestrator: AnalyticsOrchestrator,
    private val networkUtility: NetworkUtility,
    private val socialMediaMonitoringClickEvents: DismissAlertTelemetry,
    private val socialMediaMonitoringDrawerViewEvents: DrawerEventTracker,
    private val kpiEventSocialMediaMonitoring: KpiEventSocialMediaMonitoring,
    private val networkConnectivityObserver: NetworkMonitor,
    private val preferences: SharedPreferences,
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler
) : BaseViewModel(networkConnectivityObserver) {

    private val uiHelper = ThreatsUiHelper()

    /** The order of the platforms on the screen, by which the threats map is sorted. */
    internal val threatCache = PlatformOrderComparator()

    /**
     * With SharingStarted.Lazily, collection of the upstream starts only when the first subscriber
     * arrives and then lasts as long as viewModelScope. Until the first emission, the value is
     * emptyMap().
     */
    private val threatsState: StateFlow<Map<SocialPlatform, SocialMediaMonitoringState?>> =
        MappedAlertFlow(evlaVanManager.getUpdates(), this).stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            emptyMap()
        )

    /**
     * These four holders use null to mean that nothing is set. clearSelectedThreat puts all of
     * them back to null.
     */
    val selectedThreatState = MutableStateFlow<Any?>(null)

    val pendingRemovalState = MutableStateFlow<Any?>(null)

    val pendingActionState = MutableStateFlow<Any?>(null)
    val dialogState = MutableStateFlow<Any?>(null)

    /**
     * Only this view model writes to the mutable flow. Observers get the read-only uiStateFlow
     * view of it.
     */
    internal val uiState = MutableStateFlow(EvlaVanUiState())
    val uiStateFlow: StateFlow<EvlaVanUiState> = uiState.asStateFlow()

    /**
     * Initializers and init blocks run in the order they are declared. This job is therefore
     * launched before isLoadingState and errorMessageState below are assigned. Moving those fields
     * above or below this block changes what has been initialized when the job starts.
     */
    init {
        viewModelScope.launch(block = ThreatsLoadJob(this))
    }

    private val isLoadingState = MutableStateFlow(false)

    private val errorMessageState = MutableStateFlow<Int?>(null)

    init {
        // fromCallable runs the callable once, when the subscription is made, on ioScheduler. Its
        // single result or its error is then delivered on mainScheduler.
        val subscription = Observable.fromCallable(IndexedCallable(this, 5))
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(RxActionAdapter(14, ThreatsUpdateHandler(this)), ObservableErrorAction(this, 3))
        // The subscription is kept in the base class's disposables so that it can be released
        // together with the others.
        disposables.add(subscription)

        viewModelScope.launch(block = ThreatsSyncJob(this))
    }

    fun clearSelectedThreat() {
        pendingActionState.value = null
        dialogState.value = null
        pendingRemovalState.value = null
        selectedThreatState.value = null
        // update applies the copy atomically against the current value. Fields of the UI state
        // other than showConnectionPrompt are kept.
        uiState.update {
            it.copy(showConnectionPrompt = false)
        }
    }

    fun setRefreshing(value: Boolean) {
        uiState.update { current ->
            current.copy(isRefreshing = value)
        }
    }

    companion object {
        val LOGGER2: Logger = LoggerProvider.getLogger(SocialMediaThreatsViewModel::class.java.name)

        /**
         * The companion object holds this value, so every instance in the process shares it.
         */
        var sessionTag: String = ""
    }

    // Stores the count and the names of the authenticated platforms as KPI attributes
    fun reportActivePlatforms() {
        // If nothing has subscribed yet to start the lazy sharing, this is still the empty map.
        // The report then gives a count of 0 and an empty string.
        val values = threatsState.value
        // An entry counts only when authenticated is exactly true. A null state, a null account or
        // a null flag leaves the entry out.
        val authenticatedThreats = values
            .filterValues { threatState -> threatState?.account?.authenticated == true }

        val threats = authenticatedThreats.mapNotNull { it.value?.account?.platform }

        val ite = threats.size
        // Example: if two accounts are authenticated, the count is 2 and the names are the two
        // platforms joined as "A, B", using their string form.
        val platforms = threats.joinToString(", ")
        val kpiEvents = kpiEventSocialMediaMonitoring
        kpiEvents.metrics.report(AnalyticsAttribute.SOCIAL_MEDIA_MONITORED_SERVICES_COUNT, ite)
        // Each value is reported to metrics and also written to the KPI preferences under the
        // attribute's name. These are the KPI object's preferences, not the preferences given to
        // this view model.
        kpiEvents.preferences.edit {
            putInt(AnalyticsAttribute.SOCIAL_MEDIA_MONITORED_SERVICES_COUNT.name, ite)
        }
        kpiEvents.metrics.report(AnalyticsAttribute.SOCIAL_MEDIA_MONITORED_SERVICES, platforms)
        kpiEvents.preferences.edit {
            putString(AnalyticsAttribute.SOCIAL_MEDIA_MONITORED_SERVICES.name, platforms)
        }
    }

}
