/*
 * A view model that builds the state of an identity and password threat card from several sources,
 * publishing it through the single `_uiState` flow. Construction starts independent coroutines:
 * one reads breach statistics from the last 30 days into a dark web alert count, one forwards
 * non-empty monitoring guid lists from `_reportsState` to `groupAndAssembleDarkWebAlerts`, and one
 * passes each account settings emission to `VaultStateListener`. That listener fills
 * `webAccountProfiles`, `_reportsState` and the password and ID counts. `onReportsLoaded`, called
 * through `BreachNewsPresenter`, turns undismissed breach reports into threat items, one per
 * breach guid.
 */
package app.identity.leadingcard

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import account2.AccountSettingsProvider
import analytics.events.ServiceMonitoringEvents
import app.analytics8.ElementAnalyticsLogger
import app.breach3.BreachNewsPresenter
import app.breach4.BreachItem
import app.breach4.BreachNewsReportsModel
import app.breach4.BreachRepository
import app.breach4.BreachRepository2
import app.breach4.SettingsHolder
import app.peltevex.BreachNewsCenterItem
import app.evrato.AlteFenHelper
import app.idpassword.threats.IdPasswordThreatsItem
import app.idpassword.threats.ItemCategory
import app.main.ContextWrappingActivity
import app.navigation2.Navigator
import app.ixderix.BrideDexCallbacks
import app.profile.ProfileRepository
import app.util.DateFormatter2
import app.util.NetworkMonitor
import app.util.ResourceProvider
import breach.adapter.BreachStatisticsResult
import breach4.BreachManager
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import identity.data.ImportRepository
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler
import ui.surveyresult.SurveyPreferences

class IdentityAndPasswordLeadingCardViewModel(
    // services
    internal val alteFenHelper: AlteFenHelper,
    private val accountSettingsProvider: AccountSettingsProvider,
    internal val eltaBexInteractor: BreachRepository,
    internal val identityAndFinanceManager: DocumentStore,
    internal val webAccountManager: ImportRepository,
    internal val itemsRepository: BrideDexCallbacks,
    private val breachItemUtil: SettingsHolder,
    breachServicesInteractor: BreachRepository2,
    private val breachManager: BreachManager,
    dateFormatter2: DateFormatter2,
    private val appNavigator: Navigator,
    private val connectivityHelper: ResourceProvider,
    kpiEventBreachNews: ServiceMonitoringEvents,
    surveyPreferences: SurveyPreferences,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val socialMediaMonitoringManager: ProfileRepository,
    private val networkConnectivityObserver: NetworkMonitor,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    internal val dispatcher: CoroutineDispatcher
) : BreachNewsPresenter(
    breachServicesInteractor,
    eltaBexInteractor,
    dateFormatter2,
    surveyPreferences,
    kpiEventBreachNews,
    networkConnectivityObserver,
    uiScheduler,
    ioScheduler
) {
    /**
     * Monitoring guids from web account profiles and documents, written by `VaultStateListener`;
     * it starts empty, and the collector in `init` ignores empty lists.
     */
    internal val _reportsState: MutableStateFlow<List<String>> = MutableStateFlow(ArrayList())

    /**
     * Filled by `VaultStateListener` once the vault is unlocked; its size becomes
     * `breachImpactedPasswordCount`.
     */
    internal var webAccountProfiles: List<SdkDVSecurityWebAccountAndPasswordProfile> = ArrayList()

    /**
     * All state changes go through `update`, which copies the current state, so writers in
     * different coroutines don't overwrite each other's fields.
     */
    internal val _uiState: MutableStateFlow<IdentityPasswordLeadingCardState> =
        MutableStateFlow(IdentityPasswordLeadingCardState())

    /*
    An intermediate(ViewModel) where we can add transformations, adapt the data to be used by the UI, etc.
    * */
    val uiState = _uiState.asStateFlow()

    // Parses the scan times of breach alert statistics items
    val dateFormat = lazy { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US) }

    /**
     * These steps run in sequence, but the three launches run concurrently, so the dark web count,
     * paid and vault flags, and counts can arrive in any order.
     */
    init {
        viewModelScope.launch(dispatcher) {
            // The cutoff is now minus 2,592,000,000 ms, the length of 30 days.
            val thirtyDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30L)
            when (val result = breachManager.fetchBreach(thirtyDaysAgo)) {
                is BreachStatisticsResult.SuccessResult -> {
                    // A null list becomes empty, so `firstOrNull` gives null and the count falls
                    // back to 0; otherwise the item sorted first by `ScanTimeComparator` supplies
                    // the count.
                    val latestItem = result.result.mData.orEmpty()
                        .toMutableList()
                        .apply { sortWith(Comparator(ScanTimeComparator(this@IdentityAndPasswordLeadingCardViewModel))) }
                        .firstOrNull()
                    val recordCount = (latestItem?.mTotalRecordCount ?: 0).toInt()
                    _uiState.update { state ->
                        state.copy(darkWebAlertCount = recordCount)
                    }
                }

                is BreachStatisticsResult.ErrorResult -> {
                    // On error the dark web count keeps its previous value; the failure is only
                    // logged.
                    logger.debug("Failed to fetch breach alert statistics items ${result.errorCode}")
                }
            }
        }

        // A fixed value, set synchronously during construction rather than taken from any fetch.
        _uiState.update { currentState ->
            currentState.copy(dataBreachAlertCount = "10")
        }

        viewModelScope.launch {
            // A `StateFlow` skips values equal to the current one, so publishing the same guid
            // list twice calls `groupAndAssembleDarkWebAlerts` only once.
            _reportsState.collect {
                if (it.isNotEmpty()) {
                    groupAndAssembleDarkWebAlerts(it)
                }
            }
        }

        viewModelScope.launch {
            accountSettingsProvider.getAccountSettings().collect {
                // A new listener instance is made for each settings emission, so vault checks for
                // overlapping emissions can run at the same time.
                VaultStateListener(this@IdentityAndPasswordLeadingCardViewModel).invoke(it)
            }
        }
    }

    companion object {
        /**
         * Inside the companion, `this::class` is the companion object's class, so the logger name
         * is that class's name.
         */
        internal val logger: Logger = LoggerFactory.getLogger(this::class.java.name)

        /**
         * Opens the screen for a selected threat with an explicit intent whose target is the
         * runtime class of `activityClass`. The extras are the category enum name as `ROUTE`, the
         * document id, and a flag marking the threat-found screen as the origin.
         */
        fun launchRoute(
            activity: FragmentActivity,
            selectedItem: IdPasswordThreatsItem,
            activityClass: ContextWrappingActivity
        ) {
            val intent = Intent(activity, activityClass::class.java)
            intent.putExtra("ROUTE", selectedItem.userInfoType.name)
            intent.putExtra("DOCUMENT_ID", selectedItem.documentId)
            intent.putExtra("IS_FROM_THREAT_FOUND_SCREEN", true)
            activity.startActivity(intent)
        }
    }

    /**
     * Sets the social media count first, then builds a new threat list that replaces
     * `dataAlertsList` completely, even when it comes out empty.
     */
    override fun onReportsLoaded(breachNewsReportsModel: BreachNewsReportsModel) {
        _uiState.update { currentState ->
            currentState.copy(
                socialMediaItemCount = breachNewsReportsModel.socialMediaAccounts.size
            )
        }

        val archiveReports = mutableListOf<IdPasswordThreatsItem>()

        // The duplicate check scans the whole list for every report, so the first report with a
        // given guid wins and later ones are dropped.
        for (breachItem: BreachItem in breachNewsReportsModel.myNotDismissedReports) {
            // Skip reports whose breach is already in the list
            if (archiveReports.isNotEmpty() && archiveReports.any { it.dataBreachAlertItem?.guid == breachItem.guid }) {
                continue
            }

            // `isMine` fills two separate constructor arguments of `BreachNewsCenterItem`.
            val isMine = breachItem.isMine

            val breachItemNews = BreachNewsCenterItem(
                breachItem.logoUrl,
                breachItem.title,
                breachItem.alertType,
                isMine,
                breachItem.description,
                isMine,
                breachItem.guid,
                breachItem.vendorGuid,
                strings.toLocalizedDate(breachItem.breachDate),
                breachItem.source,
                breachItem.longDescription,
                breachItem.moreDetailsUrl,
                strings.formatDate(breachItem.publishDate),
                breachItem.numberOfWeeks,
                breachItem.howToProtectDescriptions
            )

            // Every breach becomes a data breach alert item with empty information and a
            // previously found number of 1.
            archiveReports.add(
                IdPasswordThreatsItem(
                    title = breachItem.title,
                    information = "",
                    userInfoType = ItemCategory.DATA_BREACH_ALERT,
                    previouslyFoundNumber = 1,
                    dataBreachAlertItem = breachItemNews
                )
            )
        }

        _uiState.update { currentState ->
            currentState.copy(dataAlertsList = archiveReports)
        }
    }

    /**
     * Report updates are ignored here; the card changes only through `onReportsLoaded`.
     */
    override fun onReportsUpdated(reports: List<BreachItem>) {
    }
}
