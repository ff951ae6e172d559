/*
 * Holds the state of a floating overlay drawn over Chrome: most values sit in private
 * MutableStateFlows exposed read-only, next to three icon trackers, a LiveData and job handles.
 * The init block starts coroutines that map network connectivity to the site status, copy the SDK
 * feature state into the UI state, follow Chrome visibility and the permission dialog, and keep
 * two derived flows subscribed. An Rx chain records the last notification action while browser
 * protection is enabled. Toggling the popup and closing the dialog start helper continuations that
 * get this view model, and the job fields let a new run cancel the old one.
 */
package app.blockpage

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import account2.AccountSettingsProvider
import app.account.UiElementType
import app.account4.TelteNoSdkManager
import analytics2.RalveVexTracker
import app.analytics6.Controller
import features.FeatureGroup
import app.notification2.NotificationController
import app.ralvevex.permission.ZalraRixIconData
import app.ralvevex.permission.SafeBrowsingStatus
import app.ralvevex.permission.RalveVexBankingUiState
import app.ralvevex.permission.ShoppingRating
import app.ralvevex.permission.SiteStatus
import app.ralvevex.permission.Visibility
import app.tasks.ChromeOverlayVisibilityTaskGenerator
import app.util.NetworkMonitor
import app.util.unboxOrFalse
import app.viewmodel.BaseViewModel
import com.att.mobilesecurity.compose.network.safeshoppingbanking.SyraRoAccessibilityService
import com.telteno.sdk.alravio.NotInitializedException
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rx.Scheduler
import scheduler.api.JobStoreProvider

/**
 * backgroundScheduler and mainScheduler are not stored; they only pick where the Rx chain in init
 * subscribes and where it delivers results. The network monitor is also handed to BaseViewModel as
 * its dependency.
 */
class ChromeOverlyUIManagerViewModel(
    val sharedPreferences: SharedPreferences,
    val account: AccountSettingsProvider,
    val taskSchedulerAccessor: JobStoreProvider,
    val chromeOverlayVisibilityTaskGenerator: ChromeOverlayVisibilityTaskGenerator,
    val networkConnectivityObserver: NetworkMonitor,
    val safeBrowsingAnalyticsAttributes: Controller,
    val ralveVexAndBankingEvent: RalveVexTracker,
    val accessibilityAndOverlayPermissionHelper: SafeBrowsingStatus,
    val safeBrowsingNotificationManager: NotificationController,
    backgroundScheduler: Scheduler,
    mainScheduler: Scheduler,
    val mainDispatcher: CoroutineDispatcher,
    val backgroundDispatcher: CoroutineDispatcher,
    val browserProtectionEnabledGroup: FeatureGroup
): BaseViewModel(
    dependencies = networkConnectivityObserver
) {
    // Overlay visibility state
    private val _overlayVisible = MutableStateFlow(false)
    val overlayVisible : StateFlow<Boolean> = _overlayVisible.asStateFlow()

    // Current site status
    private val _shoppingState = MutableStateFlow(SiteStatus.EMPTY_STATE)
    /**
     * Starts at EMPTY_STATE and is overwritten on every connectivity emission;
     * toggleOverlayVisibility refuses to flip the popup while this is LOADING.
     */
    val shoppingState: StateFlow<SiteStatus>  = _shoppingState.asStateFlow()

    private val _shoppingRating = MutableStateFlow(ShoppingRating.SHOPPING_RATING_1)
    val shoppingRating: StateFlow<ShoppingRating>  = _shoppingRating.asStateFlow()

    // Chrome overlay visibility
    private val _overlayVisibility = MutableStateFlow(Visibility.VISIBLE)
    val overlayVisibility : StateFlow<Visibility> = _overlayVisibility.asStateFlow()

    // UI state
    private val _currentUrl = MutableStateFlow("")
    val currentUrl: StateFlow<String> = _currentUrl.asStateFlow()

    /**
     * Forced to false when the removal dialog appears, and recomputed from the status and the
     * trackers by updateActionsEnabled.
     */
    private val _actionsEnabled = MutableStateFlow(false)
    val actionsEnabled: StateFlow<Boolean> = _actionsEnabled.asStateFlow()

    private val _dialogPending = MutableStateFlow(false)
    val dialogPending: StateFlow<Boolean> = _dialogPending.asStateFlow()

    val messageEvents = MediatorLiveData<String>()

    /**
     * updateActionsEnabled reads showIcon and temporarilyHidden on these three, choosing one by
     * the current site status.
     */
    val safeSiteTracker = ZalraRixIconData()
    val safeBankTracker = ZalraRixIconData()
    val shoppingSiteTracker = ZalraRixIconData()

    private val _isEnabled = MutableStateFlow(true)
    val isEnabled : StateFlow<Boolean> = _isEnabled.asStateFlow()

    private val _isExpanded = MutableStateFlow(false)
    val isExpanded: StateFlow<Boolean> = _isExpanded.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _isAnimating = MutableStateFlow(false)
    val isAnimating: StateFlow<Boolean> = _isAnimating.asStateFlow()

    /**
     * Internal rather than private so FadeIconCoroutine can write it directly.
     */
    internal val _iconVisible = MutableStateFlow(true)
    val iconVisible: StateFlow<Boolean> = _iconVisible.asStateFlow()

    private val _chromeVisible = MutableStateFlow(false)
    val chromeVisible: StateFlow<Boolean> = _chromeVisible.asStateFlow()

    private val _overlayDismissed = MutableStateFlow(false)
    val overlayDismissed: StateFlow<Boolean> = _overlayDismissed.asStateFlow()

    /**
     * Written together with overlayHeight by setPopupPosition, so offset and height always come
     * from the same call.
     */
    private val _popupOffset = MutableStateFlow(Pair(0, 0))
    val popupOffset: StateFlow<Pair<Int, Int>> = _popupOffset.asStateFlow()

    /**
     * Default height 51 until setPopupPosition supplies one.
     */
    private val _overlayHeight = MutableStateFlow(51)
    val overlayHeight: StateFlow<Int> = _overlayHeight.asStateFlow()

    private val _iconSize = MutableStateFlow(Dp(0f))
    val iconSize: StateFlow<Dp> = _iconSize.asStateFlow()

    /**
     * Each job field holds the latest launched job, so a new launch can cancel the previous one;
     * onCleared cancels every field.
     */
    private var iconAnimationJob: Job? = null
    private var rulesJob: Job? = null
    private var dismissJob: Job? = null
    private var chromeCollectJob: Job? = null
    private var chromeWatchJob: Job? = null

    // Screen dimensions from the system display metrics
    private val _screenWidth = MutableStateFlow(Resources.getSystem().displayMetrics.widthPixels)
    /**
     * Read once from Resources.getSystem() at construction, so a later change such as a rotation
     * is seen only after updateScreenSize runs.
     */
    val screenWidth: StateFlow<Int> = _screenWidth.asStateFlow()

    private val _screenHeight = MutableStateFlow(Resources.getSystem().displayMetrics.heightPixels)
    val screenHeight: StateFlow<Int> = _screenHeight.asStateFlow()

    // Secure browsing UI state
    private val _uiState = MutableStateFlow(RalveVexBankingUiState(
    ))

    /**
     * Tracked so setRemovalDialogVisible acts only on real show or hide transitions, not on
     * repeated values.
     */
    private val _isRemovalVisible = MutableStateFlow(false)
    val isRemovalVisible = _isRemovalVisible.asStateFlow()
    private var removalJob: Job? = null
    /**
     * Written only by the Rx chain in init, on the main scheduler.
     */
    private val lastAction = MutableStateFlow<String?>(null)
    private var hideJob: Job? = null

    var lastUrl:String? = null
    private val logger: Logger = LoggerFactory.getLogger(ChromeOverlyUIManagerViewModel::class.java)

    companion object {
        const val INITIAL_VALUE = 0
    }

    init {
        logger.info("Initializing ChromeOverlyUIManagerViewModel")
        viewModelScope.launch {
            // The previous status is ignored: Available gives EMPTY_STATE and any other state
            // gives NO_INTERNET_CONNECTION, so, for example, a SAFE_SITE status goes back to
            // EMPTY_STATE whenever the network is reported available.
            networkConnectivityObserver.observeConnectivity().collect { connectivity ->
                val isConnected = connectivity == NetworkMonitor.ConnectivityState.Available
                _shoppingState.update {
                    if (isConnected) {
                        SiteStatus.EMPTY_STATE
                    } else {
                        SiteStatus.NO_INTERNET_CONNECTION
                    }
                }
            }

        }

        viewModelScope.launch {
            logger.info("Collecting ChromeOverlyUIManagerViewModel")

            // With the SDK not initialized or the feature group disabled, this coroutine ends
            // without observing; the analytics attributes are reset only when the account's
            // analytics setting is true, a null setting counting as false.
            if (!TelteNoSdkManager.isInitialized()
                || !browserProtectionEnabledGroup.isEnabled()) {
                if (account.getSettings().isAnalyticsEnabled().unboxOrFalse()) safeBrowsingAnalyticsAttributes.reset()
                return@launch
            }

            if (!TelteNoSdkManager.isInitialized()) {
                throw NotInitializedException()
            }
            // The non-null assertion relies on the isInitialized checks above.
            val core = TelteNoSdkManager.core!!
            // Each feature state is copied into the UI state, and the analytics attributes are
            // reset on every emission, here without the account analytics check.
            core.updateRepoLazy.value.observeState()
                .collect { state ->
                    logger.info("SyraRo feature state changed: $state")
                    _uiState.update {
                        it.copy(
                            featureState = state
                        )
                    }
                    safeBrowsingAnalyticsAttributes.reset()
                }
        }

        viewModelScope.launch {
            // Visibility is true only when Chrome is reported visible and the feature group is
            // enabled at that moment; enabling the group later has no effect until the next
            // emission.
            SyraRoAccessibilityService.isChromeVisible.collect { visible ->
                _chromeVisible.value = visible && browserProtectionEnabledGroup.isEnabled()
                if (chromeVisible.value) {
                    // The check runs in its own coroutine so this collector can take the next
                    // visibility value without waiting for it.
                    viewModelScope.launch {
                        checkLastAnalysisResult()
                    }
                }
            }
        }

        viewModelScope.launch {
            // Every value is forwarded; setRemovalDialogVisible itself ignores values that don't
            // change the dialog state.
            SyraRoAccessibilityService.isPermissionDialogVisible.collect { visible ->
                setRemovalDialogVisible(visible)
            }
        }

        // The field is still null here, so the cancel has nothing to stop; the empty collect only
        // keeps the stateIn flow subscribed, and with it the upstream active, for the lifetime of
        // viewModelScope.
        chromeCollectJob?.cancel()
        this.chromeCollectJob = viewModelScope.launch {
            SyraRoAccessibilityService.isInPermissionDialogContinuation().stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                false
            ).collect()
        }

        chromeWatchJob?.cancel()
        this.chromeWatchJob = viewModelScope.launch {
            // WhileSubscribed(5_000) would keep the upstream alive for five seconds after the last
            // subscriber leaves; the collect below is that subscriber, so the flow runs as long as
            // the scope does.
            val chromeNoDialogState = ObserveStableAnalysisStateContinuation.observeStableChromeNoDialog().stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5_000),
                false,
            )
            chromeNoDialogState.collect()
        }

        // Only true enabled values pass (a null counts as false); switchMap drops the earlier
        // last-action stream each time a new true arrives, work runs on the background scheduler
        // and the action is stored on the main one, while an error is logged and ends the
        // subscription.
        disposables.add(
            browserProtectionEnabledGroup.observeEnabled().filter { it.unboxOrFalse() }
                .switchMap { _ -> safeBrowsingNotificationManager.observeLastAction() }
                .subscribeOn(backgroundScheduler)
                .observeOn(mainScheduler)
                .subscribe({ action -> lastAction.value = action },
                        { logger.error("Failed to observe browser protection state", it) })
        )
    }

    override fun onCleared() {
        // Every job field is cancelled before the superclass cleanup runs.
        chromeCollectJob?.cancel()
        removalJob?.cancel()
        hideJob?.cancel()
        chromeWatchJob?.cancel()
        iconAnimationJob?.cancel()
        rulesJob?.cancel()
        dismissJob?.cancel()
        super.onCleared()
    }

    fun isOverlayVisible(): Boolean {
        return _overlayVisible.value
    }

    /**
     * Offset and height are stored in one call so the popup position and size stay consistent.
     */
    fun setPopupPosition(x: Int, y: Int, height: Int) {
        _popupOffset.value = Pair(x, y)
        _overlayHeight.value = height
    }

    fun toggleOverlayVisibility() {
        // While the status is LOADING the flag is left as it is; if it was already true, the
        // animation below is still relaunched, because that check reads the current value rather
        // than whether a flip happened.
        if (_shoppingState.value != SiteStatus.LOADING) {
            _overlayVisible.value = !_overlayVisible.value
        }
        if (_overlayVisible.value) {
            // Cancelling first keeps one info-box animation running at a time.
            iconAnimationJob?.cancel()
            iconAnimationJob = viewModelScope.launch {
                val infoBoxToggleContinuation = InfoBoxToggleContinuation(this@ChromeOverlyUIManagerViewModel)
                infoBoxToggleContinuation.invoke()
            }
        }
    }

    // Refreshes the screen dimensions from the current display metrics
    fun updateScreenSize() {
        _screenWidth.value = Resources.getSystem().displayMetrics.widthPixels
        _screenHeight.value = Resources.getSystem().displayMetrics.heightPixels
    }

    /**
     * Showing, when not already shown, hides the overlay and disables actions at once and cancels
     * any pending restore so it can't undo the hide; hiding, when shown, hands the restore to
     * PermissionDialogVisibilityJob in removalJob.
     */
    private fun setRemovalDialogVisible(visible: Boolean) {
        if (visible && !_isRemovalVisible.value) {
            removalJob?.cancel()

            _isRemovalVisible.value = true
            _actionsEnabled.value = false
            _overlayVisibility.value = Visibility.HIDDEN
            _overlayVisible.value = false
        } else if (!visible && _isRemovalVisible.value) {
            removalJob?.cancel()

            removalJob = viewModelScope.launch {
                val permissionDialogVisibilityJob = PermissionDialogVisibilityJob(this@ChromeOverlyUIManagerViewModel)
                permissionDialogVisibilityJob.invoke()
            }
        }
    }

    /**
     * Statuses in this list depend on safeSiteTracker, SAFE_BANK and SHOPPING_SITE use their own
     * tracker, and any other status such as EMPTY_STATE gives false; for example, SAFE_BANK with
     * safeBankTracker showing and not temporarily hidden enables the actions.
     */
    private fun updateActionsEnabled() {
        val overallChecked = listOf(
            SiteStatus.LOADING,
            SiteStatus.SAFE_SITE,
            SiteStatus.NO_RESPONSE,
            SiteStatus.ALLOW_LISTED_SITE,
            SiteStatus.NO_INTERNET_CONNECTION,
            SiteStatus.UNKNOWN,
            SiteStatus.ERROR
        ).contains(_shoppingState.value)

        // Actions are enabled while the tracker matching the current status shows its icon
        val iconVisible =
            (overallChecked &&
                    safeSiteTracker.showIcon && !safeSiteTracker.temporarilyHidden)
                    || (shoppingState.value == SiteStatus.SAFE_BANK &&
                    safeBankTracker.showIcon && !safeBankTracker.temporarilyHidden)
                    || (shoppingState.value == SiteStatus.SHOPPING_SITE &&
                    shoppingSiteTracker.showIcon && !shoppingSiteTracker.temporarilyHidden)

        _actionsEnabled.value = iconVisible
    }

    /**
     * The fourth tracker argument is always null, and objectType defaults to the button element
     * type.
     */
    private fun logButtonEvent(id: String, url: String, action: String, objectType: String = UiElementType.BUTTON.type) {
        ralveVexAndBankingEvent.trackElementClick(
            id,
            url,
            action,
            null,
            objectType
        )
    }
}
