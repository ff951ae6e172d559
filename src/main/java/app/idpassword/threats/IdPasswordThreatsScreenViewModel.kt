/*
 * Holds the threat items for the ID and password screen, grouped into sections, and publishes them
 * through uiState. The constructor resolves the section titles and then starts two jobs that watch
 * ID assets and social media alerts. Breach reports come through onReportsLoaded, which subscribes
 * to visible breaches and passes each list to DataEltaBexCallback. All writers share the
 * sectionItems map. They change it first and then call updateSummary, which copies the map and
 * totals the breach counts into the published state.
 */
package app.idpassword.threats

import androidx.lifecycle.viewModelScope
import app.analytics8.ElementAnalyticsLogger
import app.breach3.BreachNewsPresenter
import app.breach4.BreachItem
import breach4.BreachManager
import app.breach4.BreachNewsReportsModel
import app.breach4.BreachRepository
import app.breach4.BreachRepository2
import app.breach4.SettingsHolder
import app.navigation2.Navigator
import app.profile.ProfileRepository
import app.util.DateFormatter2
import app.util.NetworkMonitor
import app.util.ResourceProvider
import analytics.events.ServiceMonitoringEvents
import com.att.mobilesecurity.R
import identity.data.DocumentStore
import identity.data.ImportRepository
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import scheduler.CoroutineContext2
import ui.surveyresult.SurveyPreferences
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rx.Scheduler

class IdPasswordThreatsScreenViewModel(
    private val resources: ResourceProvider,
    private val breachManager: BreachManager,
    breachServicesInteractor: BreachRepository2,
    eltaBexInteractor: BreachRepository,
    private val breachItemUtil: SettingsHolder,
    dateFormatter: DateFormatter2,
    internal val webAccountManager: ImportRepository,
    private val appNavigator: Navigator,
    kpiEventBreachNews: ServiceMonitoringEvents,
    surveyPreferences: SurveyPreferences,
    private val networkConnectivityObserver: NetworkMonitor,
    backgroundDispatcher: CoroutineContext2,
    private val observeScheduler: Scheduler,
    private val mainDispatcher: CoroutineDispatcher,
    private val subscribeScheduler: Scheduler,
    internal val identityAndFinanceManager: DocumentStore,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val socialMediaMonitoringManager: ProfileRepository
) : BreachNewsPresenter<Any>(
    breachServicesInteractor,
    eltaBexInteractor,
    dateFormatter,
    surveyPreferences,
    kpiEventBreachNews,
    networkConnectivityObserver,
    observeScheduler,
    subscribeScheduler
) {
    /**
     * This is internal so that helpers in this package, such as fetchAllSavedAssets, can log
     * through it.
     */
    internal val logger: Logger =
        LoggerProvider.getLogger(IdPasswordThreatsScreenViewModel::class.java)

    /**
     * This is the only mutable state holder for the screen. In this class only updateSummary
     * writes it, and callers see it through the read-only uiState.
     */
    private val summaryState = MutableStateFlow(IdPasswordThreatsScreenUiState())
    val uiState: StateFlow<IdPasswordThreatsScreenUiState> =
        summaryState.asStateFlow()

    /**
     * Keyed by localized section title. Because the map keeps insertion order, sections appear in
     * the order they were first added. updateSummary copies the map but shares the item lists.
     */
    internal val sectionItems = linkedMapOf<String, MutableList<IdPasswordThreatsItem>>()
    var sectionTitles: List<String> = arrayListOf()
    /**
     * fetchAllSavedAssets fills this list, and it falls back to an empty list when the manager
     * returns null.
     */
    internal var webAccountProfiles: List<SdkDVSecurityWebAccountAndPasswordProfile> = ArrayList()
    private val eltaBexInteractor3 = eltaBexInteractor
    private val backgroundDispatcher: CoroutineDispatcher = backgroundDispatcher
    /**
     * fetchAllSavedAssets sets this list, which holds web account monitoring ids followed by
     * document monitoring ids.
     */
    internal val monitoringGuids: MutableStateFlow<List<String>> =
        MutableStateFlow(emptyList())

    private lateinit var passwordSectionTitle: String

    private lateinit var financialAccountSectionTitle: String

    private lateinit var personalDataSectionTitle: String

    internal lateinit var dataBreachSectionTitle: String

    private val socialMediaSectionTitle: String

    init {
        subscribeAll()
        passwordSectionTitle = resources.getString3(R.string.passwords)
        financialAccountSectionTitle = resources.getString3(R.string.financial_accounts)
        personalDataSectionTitle = resources.getString3(R.string.personal_data)
        dataBreachSectionTitle = resources.getString3(R.string.data_breach_alerts_title)
        socialMediaSectionTitle = resources.getString3(R.string.social_media_monitoring_info_title)
        // Gives the five sections a fixed order: passwords, financial accounts, personal data,
        // data breach alerts and social media.
        sectionTitles = listOf(
            passwordSectionTitle,
            financialAccountSectionTitle,
            personalDataSectionTitle,
            dataBreachSectionTitle,
            socialMediaSectionTitle
        )
        // The ID-asset job runs on the background dispatcher, and the social media job runs on
        // viewModelScope's default main dispatcher. Both are cancelled when the view model is
        // cleared.
        viewModelScope.launch(backgroundDispatcher) { ObserveIdAssetsJob(this@IdPasswordThreatsScreenViewModel).invoke() }
        viewModelScope.launch { ObserveSocialMediaAlertsJob(this@IdPasswordThreatsScreenViewModel).invoke() }
    }

    /**
     * Each call adds another subscription to disposables. With onBackpressureLatest, a slow
     * observer gets only the newest breach list. An error is logged and ends that subscription.
     */
    override fun onReportsLoaded(breachNewsReportsModel: BreachNewsReportsModel) {
        disposables.add(
            eltaBexInteractor3.observeVisibleBreaches()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .onBackpressureLatest().subscribe(
                    { breachItems -> DataEltaBexCallback(this).invoke(breachItems) },
                    { error -> logger.error("Error in loading breach news reports", error) }
                )
        )
    }

    override fun onAlertsReceived(reports: List<BreachItem>) {
        // no-op
    }

    /**
     * The list is created when the section is missing or empty, and then the item is appended. The
     * item's documentGuid is stored as rawGuid and its userInfoType as itemTypeInfo.
     */
    private fun addItemToSection(item: BreachDetails, sectionTitle: String, itemType: ItemCategory) {
        if (sectionItems[sectionTitle].isNullOrEmpty()) {
            sectionItems[sectionTitle] = mutableListOf<IdPasswordThreatsItem>()
        }

        sectionItems[sectionTitle]?.add(
            IdPasswordThreatsItem(
                title = item.title,
                subTitle = item.subTitle,
                type = itemType,
                breachCount = item.breachCount,
                icon = item.icon,
                monitoringId = item.monitoringId,
                rawGuid = item.documentGuid,
                itemTypeInfo = item.userInfoType
            )
        )
    }

    private val personalInfoTypes = arrayListOf(
        SdkDVSecurityUserInfoType.NationalInfo,
        SdkDVSecurityUserInfoType.PassportInfo,
        SdkDVSecurityUserInfoType.MedicalInfo,
        SdkDVSecurityUserInfoType.DriversLicense,
        SdkDVSecurityUserInfoType.PhoneNumber,
        SdkDVSecurityUserInfoType.EmailAddress
    )

    private val creditCardInfoTypes = arrayListOf(
        SdkDVSecurityUserInfoType.CreditCard,
        SdkDVSecurityUserInfoType.BankInfo
    )

    companion object {
        // This is the default breachCount for a BreachDetails before addBreachDetail sets the real
        // count.
        private const val INITIAL_COUNT = 0

        // breachCount is a var so that addBreachDetail can set it on the item it stores.
        private data class BreachDetails(
            val documentGuid: String,
            val title: String,
            val subTitle: String,
            val monitoringId: String?,
            var breachCount: Int = INITIAL_COUNT,
            val icon: Int,
            val userInfoType: SdkDVSecurityUserInfoType
        )

        // Counts entries per documentGuid. The map keeps the newest item, carrying the running
        // count. For example, three items with guid g added in turn get counts 1, 2 and 3, and the
        // map ends with the third item at count 3.
        private fun IdPasswordThreatsScreenViewModel.addBreachDetail(
            itemMap: HashMap<String, BreachDetails>,
            item: BreachDetails
        ) {
            val value = itemMap[item.documentGuid]
            item.breachCount = if (value != null) (value.breachCount + 1) else 1
            itemMap[item.documentGuid] = item
        }

        // Copies the map, so later changes to sectionItems' keys do not change the published
        // state; the item lists are still shared. summaryInfo is the total of every item's
        // breachCount. For example, sections holding counts [1, 1] and [3] give 5.
        internal fun IdPasswordThreatsScreenViewModel.updateSummary(updatedSections: LinkedHashMap<String, MutableList<IdPasswordThreatsItem>>) {
            val sections: LinkedHashMap<String, MutableList<IdPasswordThreatsItem>> = LinkedHashMap(updatedSections)
            val summaryInfo = updatedSections.values.flatten().sumOf {
                it.breachCount
            }
            this.summaryState.update { currentState -> currentState.copy(sections = sections, summaryInfo = summaryInfo) }
        }
    }
}
