/*
 * Holds the state behind a social media monitoring drawer and builds on BaseViewModel, which
 * receives the network monitor. The UI state lives in a private MutableStateFlow and is published
 * read-only, so only this class changes it. A platform-to-state map is derived from the profile
 * repository's error flow through mapToSocialPlatformAndState and shared in viewModelScope. A
 * nullable event flow carries one pending drawer event at a time. A single logger in the companion
 * object is shared by every instance.
 */
package evlavan

import androidx.lifecycle.viewModelScope
import app.mivalor.urls.RootDetectionApi
import app.analytics.events2.DrawerEventTracker
import app.analytics.events3.ScreenViewEvents
import evlavan.ScreenEvent
import app.calbetra.SocialMediaMonitoringState
import app.calbetra.SocialPlatform
import app.network.viewmodel.BaseViewModel
import app.navigation2.Navigator
import app.profile.ProfileRepository
import app.util.DateFormatter2
import app.util.NetworkMonitor
import app.util.ResourceProvider
import alerts.dismiss.DismissAlertTelemetry
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import rx.Scheduler

class EvlaVanDrawerViewModel(
    private val evlaVanManager: ProfileRepository,
    private val accountInteractor: ResourceProvider,
    private val linkHelper: DateFormatter2,
    private val socialMediaMonitoringClickEvents: DismissAlertTelemetry,
    private val socialMediaMonitoringDrawerViewEvents: DrawerEventTracker,
    private val socialMediaMonitoringScreenViewEvents: ScreenViewEvents,
    private val urlRetriever: RootDetectionApi,
    private val appNavigator: Navigator,
    private val networkConnectivityObserver: NetworkMonitor,
    val dispatcher: CoroutineDispatcher,
    private val scheduler: Scheduler
) : BaseViewModel<ScreenEvent>(networkConnectivityObserver) {

    companion object {
        /**
         * Created once for the class rather than once per view model instance.
         */
        private val LOGGER: Logger = LoggerFactory.getLogger(EvlaVanDrawerViewModel::class.java)
    }

    private val accountsMap = evlaVanManager.getUpdates()
    private val sitesFlow = evlaVanManager.getErrors()
    /**
     * Starts from the default-constructed SocialMediaThreatDetailsUiState until setLoading changes
     * it.
     */
    private val mutableUiState = MutableStateFlow(SocialMediaThreatDetailsUiState())
    /**
     * Collectors get a read-only view and cannot write to mutableUiState.
     */
    val uiState: StateFlow<SocialMediaThreatDetailsUiState> = mutableUiState.asStateFlow()
    /**
     * SharingStarted.Lazily starts collecting the repository flow at the first subscriber and
     * keeps it running until viewModelScope is cancelled. Until the first emission, readers see
     * emptyMap().
     */
    val linkedSites: StateFlow<Map<SocialPlatform, SocialMediaMonitoringState>> =
        evlaVanManager.getErrors().mapToSocialPlatformAndState().stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            emptyMap()
        )

    /**
     * Null means no drawer event is pending, and a new value replaces the previous one.
     */
    val drawerEvent = MutableStateFlow<ScreenEvent?>(null)

    fun setLoading(value: Boolean) {
        // update retries the copy when another writer changes the state in between, so concurrent
        // calls do not lose each other's fields. Only showNoNetwork is replaced, and every other
        // field is kept.
        mutableUiState.update { current ->
            current.copy(
                showNoNetwork = value
            )
        }
    }
}
