package app.dashboard3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import account2.AccountSettingsProvider
import app.calbetra.SocialMediaMonitoringAccount
import app.dashboard.segment.SegmentUIState
import app.evrato.NtpTimeClient
import app.items.InEligibleBottomSheetData
import app.marketing.MarketingCardFilter
import app.marketing.MarketingHeroCardsParser
import app.marketing.MarketingUpShellHeroCardState
import app.navigation2.Destination
import app.navigation2.Navigator
import app.util.NetworkMonitor
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The main dashboard's presenter. It keeps the state of the pager cards (the first-scan flag and
 * the marketing cards), the pending banner, the dialogs and bottom sheets the dashboard shows, and
 * turns the dashboard's clicks and intents into navigation. [view] is the dashboard activity,
 * handed over in [launchActivity].
 */
class DashboardPresenterImpl(
    val applicationContext: Context,
    private val navigatorSource: () -> Navigator,
    private val accountSettingsSource: () -> AccountSettingsProvider,
    val preferences: SharedPreferences,
    val networkMonitor: NetworkMonitor,
    val sharedState: MarketingHeroCardsParser,
    val cardFilter: MarketingCardFilter,
    val ntpTimeClient: NtpTimeClient,
    private val allFilesPermission: ToggleState,
) {
    val logger: Logger = LoggerFactory.getLogger(DashboardPresenterImpl::class.java)

    /** The navigation bus, which the navigation part binds in the graph. */
    val navigator: Navigator
        get() = navigatorSource()

    /** The account part's settings, read when the marketing cards are filtered. */
    val accountSettingsProvider: AccountSettingsProvider
        get() = accountSettingsSource()

    lateinit var view: ScreenController

    /** Failures of the dashboard's background work are logged; the dashboard stays up. */
    val coroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate +
            CoroutineExceptionHandler { _, error -> logger.error("Dashboard work failed", error) }
    )
    val backgroundDispatcher = Dispatchers.Main
    val ioDispatcher = Dispatchers.IO

    private var marketingCardsJob: Job? = null
    private var bannerEnabled = false

    val marketingUpShellState = MutableStateFlow<MarketingUpShellHeroCardState?>(null)

    /** Whether the first device scan has finished; the get-started card shows until it has. */
    private val initialScanCompleted =
        MutableStateFlow(preferences.getBoolean(INITIAL_SCAN_COMPLETED_KEY, false))

    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == INITIAL_SCAN_COMPLETED_KEY) {
                initialScanCompleted.value = prefs.getBoolean(INITIAL_SCAN_COMPLETED_KEY, false)
            }
        }

    // The dialogs and bottom sheets of the dashboard's compose overlay.
    private val migrationDialogState = MutableStateFlow(false)
    val statusFlow: StateFlow<Boolean> = migrationDialogState.asStateFlow()
    private val inEligibleState = MutableStateFlow<InEligibleBottomSheetData?>(null)
    val upgradeState: StateFlow<InEligibleBottomSheetData?> = inEligibleState.asStateFlow()
    private val progressState = MutableStateFlow(false)
    val sessionFlow: StateFlow<Boolean> = progressState.asStateFlow()
    private val assetFailedState = MutableStateFlow(false)
    val profileFlow: StateFlow<Boolean> = assetFailedState.asStateFlow()
    val hasDisconnectedAccounts = MutableStateFlow(false)
    val alertFlow: StateFlow<Boolean> = hasDisconnectedAccounts.asStateFlow()
    private val disclaimerState = MutableStateFlow(false)
    val currentFlow: StateFlow<Boolean> = disclaimerState.asStateFlow()
    private val disclaimerTextState = MutableStateFlow("")
    val planFlow: StateFlow<String> = disclaimerTextState.asStateFlow()
    val disconnectedAccounts = mutableListOf<SocialMediaMonitoringAccount>()
    val items: List<SocialMediaMonitoringAccount>
        get() = disconnectedAccounts

    init {
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    fun scanCompletedFlow(): Flow<Boolean> = initialScanCompleted.asStateFlow()

    fun cardsFlow(): Flow<MarketingUpShellHeroCardState?> = marketingUpShellState.asStateFlow()

    /**
     * Takes the dashboard activity as the view and handles the intent it was started with; the
     * all-files access prompt is shown once where it applies.
     */
    fun launchActivity(activity: Activity, intent: Intent) {
        view = activity as ScreenController
        if (allFilesPermission.isEnabled) {
            view.showSpinner()
        }
        handleIntent(intent)
    }

    /**
     * A "MainRoute" extra names the dashboard screen to open next.
     */
    fun handleIntent(intent: Intent?) {
        if (intent?.getStringExtra("MainRoute") != null) {
            handleMainRoute(intent)
        }
    }

    fun handleMainRoute(intent: Intent?) {
        val route = intent?.getStringExtra("MainRoute") ?: return
        logger.info("Dashboard opens route $route")
        navigator.navigate(Destination.ExternalApplication(ROUTE_URI_PREFIX + route), false)
        view.onBack()
    }

    /** Starts following the marketing cards while the dashboard is shown. */
    fun reload() {
        marketingCardsJob?.cancel()
        marketingCardsJob = coroutineScope.launch { MarketingCardDataCoroutine(this@DashboardPresenterImpl).run() }
    }

    fun dismiss() {
        marketingCardsJob?.cancel()
        marketingCardsJob = null
    }

    fun setEnabledState(enabled: Boolean) {
        bannerEnabled = enabled
    }

    fun isAvailable(): Boolean = bannerEnabled

    /** A segment that is not pending opens its category screen. */
    fun onStateChanged(state: SegmentUIState, destination: Destination) {
        logger.debug("Segment ${state.segmentStatus} opens $destination")
        navigator.navigate(destination, false)
    }

    fun onProfileClicked() {
        logger.info("Dashboard menu: profile opened")
    }

    /** The all-files access prompt: "Go to settings" opens the all-files access settings. */
    fun onDismiss() {
        allFilesPermission.isEnabled = true
        val intent = Intent(ALL_FILES_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
    }

    /** Once the all-files access prompt is dismissed it is not shown again. */
    fun onDialogDismissed() {
        allFilesPermission.isEnabled = true
    }

    /** "Set up master password" on the migrated-user intro opens the master key setup. */
    fun refresh() {
        val intent = Intent().setClassName(applicationContext, MASTER_KEY_SETUP_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("IS_MASTER_KEY_SETUP", true)
        applicationContext.startActivity(intent)
    }

    fun onInEligibleBottomSheetDismiss() {
        inEligibleState.value = null
    }

    fun sendScreenEvent(responseCode: String, message: String) {
        logger.info("Self-heal in-eligible sheet shown: $responseCode $message")
    }

    fun handleEvent(account: SocialMediaMonitoringAccount) {
        logger.info("Disconnected social media account shown: ${account.platform}")
    }

    fun showProgress() {
        progressState.value = true
    }

    /** Clears the disconnected-account state; null leaves nothing to restore. */
    fun restoreState(saved: List<SocialMediaMonitoringAccount>?) {
        disconnectedAccounts.clear()
        saved?.let { disconnectedAccounts.addAll(it) }
        hasDisconnectedAccounts.value = disconnectedAccounts.isNotEmpty()
    }

    fun navigateBack() {
        progressState.value = false
    }

    fun cancelPending() {
        disclaimerState.value = false
    }

    fun refreshAssets() {
        migrationDialogState.value = false
        progressState.value = false
    }

    fun setAssetDialogVisible(visible: Boolean) {
        migrationDialogState.value = visible
    }

    fun setAssetFailedDialogVisible(visible: Boolean) {
        assetFailedState.value = visible
    }

    fun clear() {
        coroutineScope.coroutineContext.cancelChildren()
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    companion object {
        const val INITIAL_SCAN_COMPLETED_KEY = "key_initial_scan_completed"
        const val ALL_FILES_ACCESS_SETTINGS = "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"
        const val MASTER_KEY_SETUP_ACTIVITY = "com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity"
        const val ROUTE_URI_PREFIX = "com.att.mobilesecurity://screen="
    }
}
