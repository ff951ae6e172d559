/*
 * Holds identity, finance and breach news state for its screen on top of BreachNewsPresenter.
 * Breach callbacks from the base class keep only reports already published, drop repeated guids
 * and publish the rest to displayedReports. loadUserInfo fetches account settings through Rx, then
 * for paid accounts runs coroutines that read the vault lock state or fill item counts from
 * dashboardCache. The private LiveData isLoading, hasCreditCard and isVaultUnlocked all feed
 * userState, and their handlers read each other's latest values; regaining the network reruns
 * loadUserInfo.
 */
package identities

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics8.ActionDispatcher
import app.analytics8.ElementAnalyticsLogger
import app.account3.TaskCallable
import app.breach3.BreachNewsPresenter
import app.breach4.BreachItem
import breach4.BreachManager
import app.breach4.BreachNewsReportsModel
import app.breach4.BreachRepository
import app.breach4.BreachRepository2
import app.breach4.BreachService
import app.peltevex.DisplayedBreachNewsItem
import app.dismissal.DismissalStore
import app.evrato.AlteFenHelper
import app.evrato.VaultUnlockedResult
import app.events3.SettingsInteractor
import features.FeatureGroup
import app.navigation2.Destination
import app.navigation2.Navigator
import app.premium4.AccountStateManager
import app.support.AppUtils
import app.util.DateFormatter2
import app.util.NetworkMonitor
import app.pelnolio.PelnoLioGate
import analytics.events.ServiceMonitoringEvents
import identity.data.DocumentStore
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rx.Scheduler
import rx.Single

class IdentitiesViewModel(
       val userSession: AccountStateManager,
       val appNavigator: Navigator,
       val identityAndFinanceManager: DocumentStore,
       val breachManager: BreachManager,
       breachServicesInteractor: BreachRepository2,
       eltaBexInteractor: BreachRepository,
       private val settingsInteractor: SettingsInteractor,
       dateFormatter: DateFormatter2,
       private val dismissalStore: DismissalStore,
       val vaultRepository: AlteFenHelper,
       kpiEventBreachNews: ServiceMonitoringEvents,
       private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
       private val networkConnectivityObserver: NetworkMonitor,
       private val ioDispatcher: CoroutineDispatcher,
       private val mainScheduler2: Scheduler,
       private val ioScheduler3: Scheduler,
       private val kpiTracker: FeatureGroup,
       private val dashboardCache: PelnoLioGate
) : BreachNewsPresenter<Any?>(
       breachServicesInteractor, eltaBexInteractor, dateFormatter, dismissalStore, kpiEventBreachNews, networkConnectivityObserver, mainScheduler2, ioScheduler3
) {
       var tabIndex = DEFAULT_INDEX
       var tabCount = 0
       /**
        * identityLimit and financeLimit start at 0 and are copied into the count triples by
        * loadUserInfo, so they need setting before it runs to show a real limit.
        */
       var identityLimit = 0
       var financeLimit = 0

       companion object {
              private const val DEFAULT_INDEX = 0
       }

       val logger: Logger = LoggerFactory.getLogger(IdentitiesViewModel::class.java)
       /**
        * Starts as an empty document list from the SDK builder and is replaced by
        * fetchMonitoringNumbers after a successful fetch.
        */
       val personalDocuments = MutableStateFlow(SdkDVSecurityPersonalDocumentList.builder().build())

       val identitySummary = MutableLiveData<Triple<Int, Int, Boolean>>()
       val financeSummary = MutableLiveData<Triple<Int, Int, Boolean>>()

       /**
        * Each Triple holds item count, the matching limit and a constant true, written by the
        * branch of loadUserInfo where no master key is set up.
        */
       val identityCountsLive = MutableLiveData<Triple<Int, Int, Boolean>>()
       val financeCountsLive = MutableLiveData<Triple<Int, Int, Boolean>>()
       val allEltaBex = MutableLiveData<List<BreachService>>()
       val displayedReports = MutableLiveData<List<DisplayedBreachNewsItem>>()
       /**
        * Keeps the last unfiltered alert list so the isVaultUnlocked handler can replay it through
        * onAlertsReceived.
        */
       private val notDismissedReports = MutableLiveData<List<BreachItem>>()
       private val isLoading = MutableLiveData<Boolean>()
       val userEmail = MutableLiveData<String>()
       private val isVaultUnlocked = MutableLiveData<Boolean?>()
       private val hasCreditCard = MutableLiveData<Boolean>()
       /**
        * Seeded with all-null fields so the ?. copies in the init handlers have a starting value
        * to copy.
        */
       val userState = MediatorLiveData(UserState(null, null, null))

       /**
        * Seeded in init and updated by the network callbacks, so a reload happens only on a change
        * from disconnected to connected.
        */
       private var isConnected = false

       init {
              // Every loading emission sets hasCard to false, and if a card had been flagged it
              // also resets isVaultUnlocked to false; hasCard becomes true again only when
              // hasCreditCard emits afterwards.
              userState.addSource(isLoading) { isLoadingChanged ->
                     userState.value = if (userState.value?.hasCard == true) {
                            userState.value?.copy(isVaultUnlocked = false, isLoading = isLoadingChanged, hasCard = false)
                     } else {
                            userState.value?.copy(isLoading = isLoadingChanged, hasCard = false)
                     }
              }

              userState.addSource(hasCreditCard) { hasCardChange ->
                     userState.value = userState.value?.copy(hasCard = hasCardChange)
              }

              // When a card is flagged and the vault reports locked, the cached not-dismissed
              // reports are run through onAlertsReceived again, so displayedReports is rebuilt
              // against the current clock; any other case only records the new lock state.
              userState.addSource(isVaultUnlocked) { isVaultUnlockedChanged ->
                     if (userState.value?.hasCard == true && isVaultUnlockedChanged == false) {
                            userState.value = userState.value?.copy(isVaultUnlocked = isVaultUnlockedChanged)
                            if (!notDismissedReports.value.isNullOrEmpty()) {
                                   onAlertsReceived(notDismissedReports.value!!)
                            }
                     } else {
                            userState.value = userState.value?.copy(isVaultUnlocked = isVaultUnlockedChanged)
                     }
              }

              isConnected = networkConnectivityObserver.isConnected()
       }

       /**
        * Repeated available callbacks while already connected are ignored.
        */
       override fun onNetworkAvailable() {
              if (!isConnected) {
                     isConnected = true
                     loadUserInfo()
              }
       }

       override fun onNetworkUnavailable() {
              isConnected = false
       }

       /**
        * monitoredCompanies goes to allEltaBex as is, while myReports is filtered by publish time
        * and deduplicated before display.
        */
       override fun onReportsLoaded(breachNewsReportsModel: BreachNewsReportsModel) {
              logger.info("Breach-news onAdditionalEltaBex  myReports: ${breachNewsReportsModel.myReports.size} " + "allCompaniesReports: ${breachNewsReportsModel.allCompaniesReports.size} myNotDismissedReports: ${breachNewsReportsModel.myNotDismissedReports.size} " + " monitoredCompanies: ${breachNewsReportsModel.monitoredCompanies.size} ")

              allEltaBex.value = breachNewsReportsModel.monitoredCompanies

              // A null publishDate counts as time 0 and is kept; a report dated one hour ahead of
              // the clock is dropped until a later load.
              val myReportsOnly = breachNewsReportsModel.myReports.filter {
                     (it.publishDate?.time ?: 0L) <= System.currentTimeMillis()
              }
              publishUniqueReports(myReportsOnly)
       }

       override fun onAlertsReceived(reports: List<BreachItem>) {
              logger.info("Breach-news onAdditionalEltaBex  myNotDismissedReports: ${reports.size} ")
              // Stored before filtering so a replay from the vault handler filters against the
              // clock again.
              notDismissedReports.value = reports

              // only show reports that are 'published'
              val publishedReports = reports.filter {
                     (it.publishDate?.time ?: 0L) <= System.currentTimeMillis()
              }
              publishUniqueReports(publishedReports)
       }

       /**
        * Keeps the first item for each guid in input order by scanning the items already kept;
        * guids a, b, a give a, b. Empty input publishes an empty list.
        */
       fun publishUniqueReports(items: List<BreachItem>) {
              val uniqueReports: MutableList<DisplayedBreachNewsItem> = mutableListOf()

              for (reportItem in items) {
                     if (uniqueReports.none { it.guid == reportItem.guid }) {
                            uniqueReports += DisplayedBreachNewsItem(
                                   reportItem.isMine, reportItem.numberOfWeeks, reportItem.title, reportItem.description, reportItem.logoUrl, reportItem.guid
                            )
                     }
              }

              displayedReports.value = uniqueReports
       }

       fun loadUserInfo() {
              // TaskCallable runs on ioScheduler3 and its result is handled on mainScheduler2; the
              // subscription joins compositeSubscription and errors go to ActionDispatcher(this,
              // 12).
              compositeSubscription.add(Single.fromCallable(TaskCallable(this, 4)).subscribeOn(ioScheduler3).observeOn(mainScheduler2).subscribe({ accountSettings ->
                            isLoading.postValue(accountSettings.isPaid == true)

                            AppUtils.getViewModelScope(this@IdentitiesViewModel).launch(ioDispatcher) {
                                   // Unpaid or unknown accounts stop here, leaving hasCreditCard,
                                   // isVaultUnlocked and the count triples untouched.
                                   if (accountSettings.isPaid != true) return@launch

                                   if (vaultRepository.isMasterKeySetupDone()) {
                                          hasCreditCard.value = true

                                          // A separate coroutine queries the lock state; on Error
                                          // only a log line is written and isVaultUnlocked keeps
                                          // its previous value.
                                          AppUtils.getViewModelScope(this@IdentitiesViewModel).launch(ioDispatcher) {
                                                 val isUnlocked = vaultRepository.isVaultUnlocked()
                                                 if (isUnlocked is VaultUnlockedResult.Success) {
                                                        isVaultUnlocked.value = isUnlocked.isVaultUnlocked
                                                 } else if (isUnlocked is VaultUnlockedResult.Error) {
                                                        logger.info("isVaultUnlocked failed: ${isUnlocked.errorCode}, details: ${isUnlocked.detail}")
                                                 }
                                          }

                                   } else {
                                          // hasCreditCard is cleared only while connected, so an
                                          // offline load keeps its previous value.
                                          if (networkConnectivityObserver.isConnected()) hasCreditCard.value = false

                                          dashboardCache.getVault()?.let {
                                                 // Null lists count as 0: 2 emails and 1 phone with
                                                 // identityLimit 5 give Triple(3, 5, true), and the
                                                 // finance count sums passports, medical info and
                                                 // driver's licenses likewise. Nothing is written
                                                 // when getVault returns null.
                                                 identityCountsLive.value = Triple(
                                                        (it.emailAddresses?.size ?: 0) + (it.phoneNumbers?.size ?: 0), identityLimit, true
                                                 )

                                                 financeCountsLive.value = Triple(
                                                        (it.passportInfo?.size ?: 0) + (it.medicalInfo?.size ?: 0) + (it.driversLicenses?.size ?: 0), financeLimit, true
                                                 )
                                          }
                                   }
                            }
                     }, ActionDispatcher(this@IdentitiesViewModel, 12)))
       }

       /**
        * A hasCreditCard of null, not yet set by loadUserInfo, goes to the Finances branch just
        * like true.
        */
       fun navigateToAddItem(isCreditCard: Boolean) {
              if (hasCreditCard.value == false) { // No master password has been set
                     appNavigator.navigate(Destination.PlainScreenFifteen.instance, false)
              } else {
                     Bundle().apply {
                            putBoolean("IS_CREDIT_CARD_SCREEN", isCreditCard)
                     }.let { bundle ->
                            appNavigator.navigate(Destination.Finances(bundle), false)
                     }
              }
       }

       /**
        * Passes the arguments by name, unchanged, to idAndPasswordAnalyticsEvent.logButtonClick.
        */
       fun trackButtonClick(
              elementText: String, objectType: String, selectedElement: String?, targetScreenName: String?
       ) {
              idAndPasswordAnalyticsEvent.logButtonClick(
                     elementText = elementText,
                     objectType = objectType,
                     targetScreenName = targetScreenName,
                     selectedElement = selectedElement
              )
       }

       /**
        * Each field stays null until its source first emits, except that an isLoading emission
        * also sets hasCard to false.
        */
       data class UserState(
              val isLoading: Boolean?, val hasCard: Boolean?, val isVaultUnlocked: Boolean?
       )
}
