/*
 * Holds the state behind the dashboard alert cards and the navigation they trigger. The init block
 * joins installed threat apps, source state, identity breaches, visible breach reports, social
 * media alerts and a refresh flag with combineLatest. BuildAlertCardsFunction merges each set of
 * latest values, and AlertListUpdateHandler receives the result on the observe scheduler. Two
 * coroutines in viewModelScope also watch passwords and social media alerts. The UI reads
 * read-only StateFlow views, while helper classes in the package write the internal flows and use
 * the companion object for shared logging, snackbars and the error sheet.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import alerts.dismiss.DismissAlertTelemetry
import app.alert4.AlertCardScreenState
import app.alert4.AlertListUiState
import app.alert4.AlertListUpdateHandler
import alertlist.AlertSortSelector
import app.alert4.BuildAlertCardsFunction
import app.alert4.DismissErrorBottomSheetCoroutine
import app.alert4.IsEnabledAlertPredicate
import app.alert4.ObservePasswordsListCoroutine
import app.alert4.ObserveSocialMediaAlertsAction
import threat.api.ThreatSource
import app.account.FlowStep
import android.content.SharedPreferences
import android.os.Bundle
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import breach4.BreachManager
import app.breach4.BreachItem
import app.breach4.BreachRepository
import app.breach4.BreachRepository2
import app.breach4.SettingsHolder
import eltabex.EltaBexDataProvider
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.BankAccountBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.CreditCardBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.DataBreachReportAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.DriverLicenseBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.EmailBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.HealthInsuranceBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.MaliciousAppAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.MaliciousFileAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.PassportBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.PhoneNumberBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.SSNBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.SocialMediaBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.UsernameBreachAlert
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert.GardeRa
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import com.peltara.shaded.slf4j.Logger
import app.evrato.AlteFenHelper
import app.analytics.events2.DrawerEventTracker
import identity.data.DocumentStore
import identity.data.ImportRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import analytics.events.ServiceMonitoringEvents
import com.peltara.shaded.slf4j.LoggerFactory as LoggerUtils
import app.navigation2.Destination
import app.navigation2.Navigator
import app.breach3.BreachNewsPresenter
import rx.Observable
import rx.Scheduler
import rx.subjects.BehaviorSubject
import app.security.event.ThreatIgnoreHandler
import snackbar.SnackbarMessage
import snackbarhost.showSnackbar
import app.profile.ProfileRepository
import socialmediaanalytics.SocialMediaClickEvents
import app.calbetra.SocialMediaMonitoringAlert
import socialmediautils.contentName
import socialmediautils.driverOf
import ui.surveyresult.SurveyPreferences
import app.threats.AppInfoProvider
import app.util.DateFormatter2
import app.util.NetworkMonitor
import app.util.ResourceProvider

/**
 * Extends BreachNewsPresenter, handing it the breach repositories, formatter, survey preferences,
 * monitoring events, network monitor and two schedulers. Many dependencies are public vals so that
 * the action classes in this package reach them through the view model.
 */
class AlertListViewModel(
    val identityAndFinanceManager: DocumentStore,
    ixveTecRetriever: AppInfoProvider,
    private val ignoreThreat: ThreatIgnoreHandler,
    val socialMediaNavigationEvent: SocialMediaNavigationEvent,
    val resourceManager: ResourceProvider,
    threatSource: ThreatSource,
    val appNavigator: Navigator,
    val breachManager: BreachManager,
    val webAccountManager: ImportRepository,
    private val alteFenHelper: AlteFenHelper,
    val sharedPreferences: SharedPreferences,
    breachServicesInteractor: BreachRepository2,
    eltaBexInteractor: BreachRepository,
    dateFormatter: DateFormatter2,
    val eltaBexDataProvider: EltaBexDataProvider,
    val breachItemUtil: SettingsHolder,
    kpiEventBreachNews : ServiceMonitoringEvents,
    val alertsAnalyticsEvent : DismissAlertTelemetry,
    surveyPreferences: SurveyPreferences,
    private val networkConnectivityObserver: NetworkMonitor,
    val socialMediaMonitoringManager: ProfileRepository,
    private val socialMediaMonitoringClickEvents: SocialMediaClickEvents,
    private val socialMediaMonitoringDrawerViewEvents: DrawerEventTracker,
    val isEnabled: Boolean,
    val ioThread: CoroutineDispatcher,
    subscribeScheduler: Scheduler,
    private val observeOnScheduler: Scheduler,
    private val computationScheduler: Scheduler,
) : BreachNewsPresenter<Any>(
    breachServicesInteractor,
    eltaBexInteractor,
    dateFormatter,
    surveyPreferences,
    kpiEventBreachNews,
    networkConnectivityObserver,
    observeOnScheduler,
    subscribeScheduler
) {

    // Nothing in this class assigns it, and reading it before assignment throws
    // UninitializedPropertyAccessException.
    lateinit var alertItemMapper: AlertItemMapper

    // Starts as an empty list and is replaced as a whole, since it is exposed as a read-only List.
    var passwordProfiles: List<SdkDVSecurityWebAccountAndPasswordProfile> = ArrayList()

    // Set by trackCardView and reset to false by setDataLoading.
    private val _hasLoadingFlag = MutableStateFlow(false)
    val hasLoadingFlagState = _hasLoadingFlag.asStateFlow()

    // Set by setDataLoading and reset to false by isOffline.
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshingState = _isRefreshing.asStateFlow()

    // Internal so that setFailedState and other code in the module can update it; everything else
    // should read alertCardState.
    internal val alertCardStateFlow = MutableStateFlow(AlertCardScreenState())
    val alertCardState : StateFlow<AlertCardScreenState> = alertCardStateFlow.asStateFlow()

    internal val uiStateFlow = MutableStateFlow(AlertListUiState())
    val uiState: StateFlow<AlertListUiState> = uiStateFlow.asStateFlow()

    // Compose-observable list that buildAlertCards appends to; alertCardListView points to this
    // same instance, not a copy.
    val alertCardList = mutableStateListOf<AlertListItemModel>()
    val alertCardListView: SnapshotStateList<AlertListItemModel> = alertCardList

    // Seeded with false because combineLatest emits nothing until every source has produced at
    // least one value; a new value here reruns the card build with the latest of the other
    // sources.
    val refreshSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    // Seeded from the manager's current alerts, sorted by AlertSortSelector, at construction time,
    // so the first combined emission already includes them. Property initializers run before the
    // init block below, so the subject exists when combineLatest subscribes to it.
    val socialMediaAlertsSubject: BehaviorSubject<List<SocialMediaMonitoringAlert>> = BehaviorSubject.create(
        socialMediaMonitoringManager.monitoringAlerts().value.sortedWith(compareBy(AlertSortSelector))
    )

    /**
     * Combines threats, source alerts, breaches, reports and social media alerts into the alert cards.
     */
    init {
        val threatsObservable = ixveTecRetriever.observeApps(false)
        // Each source state is mapped through IsEnabledAlertPredicate before it joins the
        // combination.
        val sourceAlertsObservable =
            threatSource
                .observeState()
                .map(IsEnabledAlertPredicate)
        val breachedIdAlertsObservable = breachManager.observeBreaches()
        val reportsObservable = eltaBexInteractor.observeVisibleBreaches()

        // Once all six sources have emitted, any new emission rebuilds the cards from the latest
        // value of each. distinctUntilChanged drops a result equal to the previous one, so the
        // handler runs only on real changes. The error callback is empty, so an error ends the
        // stream quietly and no further updates arrive.
        val subscription = Observable.combineLatest(
            threatsObservable,
            sourceAlertsObservable,
            breachedIdAlertsObservable,
            reportsObservable,
            socialMediaAlertsSubject,
            refreshSubject,
            BuildAlertCardsFunction(this@AlertListViewModel)::invoke
        )
            .distinctUntilChanged()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                AlertListUpdateHandler(this@AlertListViewModel)::invoke,
                { }
            )
        // Kept in disposables along with the presenter's other subscriptions.
        disposables.add(subscription)

        // The password observer runs on the injected IO dispatcher.
        viewModelScope.launch(ioThread, block = ObservePasswordsListCoroutine(this@AlertListViewModel))

        // Runs on viewModelScope's default dispatcher, which is the main thread.
        viewModelScope.launch { ObserveSocialMediaAlertsAction(this@AlertListViewModel)() }
    }

    // Stores the flag in the loading state. When the flag is true and at least one card exists, it
    // looks at the first card, and only social media alerts send a drawer view event; the other
    // branches do nothing. An empty card list means no event is sent.
    fun trackCardView(action: Boolean) {
        _hasLoadingFlag.value = action
        if (action) {
            currentState()?.let { uiStateModel ->
                when (val alert = uiStateModel.type) {
                    is MaliciousAppAlert -> {
                    }

                    is MaliciousFileAlert -> {

                    }

                    is UsernameBreachAlert -> {

                    }

                    is SSNBreachAlert, is BankAccountBreachAlert, is EmailBreachAlert, is DriverLicenseBreachAlert,
                    is PhoneNumberBreachAlert, is PassportBreachAlert, is CreditCardBreachAlert, is HealthInsuranceBreachAlert -> {

                    }

                    is DataBreachReportAlert -> {

                    }
                    is SocialMediaBreachAlert -> {
                        // The drawer view is reported with the home dashboard flow step, the
                        // content name derived from the alert's content type and the name of its
                        // driver.
                        socialMediaMonitoringDrawerViewEvents.trackDrawerView(
                            FlowStep.HOME_DASHBOARD,
                            contentName(
                                alert.socialMediaMonitoringAlert.contentType
                            ),
                            driverOf(
                                alert.socialMediaMonitoringAlert.driverType
                            ).name
                        )
                    }
                    else -> {

                    }
                }
            }
        }
    }

    // Always clears the loading flag, whatever the argument, and puts the argument in the
    // refreshing flag; MarkResolvedAnalyticsAction passes true when the device is offline.
    fun setDataLoading(action: Boolean) {
        _hasLoadingFlag.value = false
        _isRefreshing.value = action
    }

    // Left empty because reports reach the cards through the combineLatest stream in init instead.
    override fun onAlertsReceived(reports: List<BreachItem>) {}


    // Appends one AlertListItemModel per state, in input order. GardeRa is matched by equality,
    // the other types by is-checks, and unknown types are logged and skipped.
    fun buildAlertCards(alertCardUINotEmptyList: List<AlertCardUiState>) {
        for (alertCardState in alertCardUINotEmptyList) {
            when (alertCardState.type) {
                GardeRa -> {
                    alertCardList.add(
                        AlertListItemModel(
                            title = alertCardState.name,
                            subTitle = resourceManager.getString(alertCardState.titleResId),
                            iconResId = alertCardState.iconResId,
                            type = alertCardState.type
                        )
                    )
                }
                is MaliciousAppAlert, is MaliciousFileAlert -> {
                    alertCardList.add(
                        AlertListItemModel(
                            title = alertCardState.name,
                            subTitle = resourceManager.getString(alertCardState.titleResId),
                            iconResId = alertCardState.iconResId,
                            type = alertCardState.type
                        )
                    )
                }
                is DataBreachReportAlert -> {
                    // An explicit cast is needed because the when tests the property without
                    // binding it to a local. The report's title becomes the card title.
                    val uriInService = (alertCardState.type as DataBreachReportAlert).breachItem.title
                    val description =
                        resourceManager.getString(R.string.alert_center_data_breach_subtitle)

                    // No icon is given, so the model's default iconResId applies.
                    alertCardList.add(
                        AlertListItemModel(
                            title = uriInService,
                            subTitle = description,
                            type = alertCardState.type
                        )
                    )
                }
                is SocialMediaBreachAlert -> {
                    // Here the title comes from the string resource and the subtitle from the
                    // state, the reverse of the app and file branches.
                    alertCardList.add(
                        AlertListItemModel(
                            title = resourceManager.getString(alertCardState.titleResId),
                            subTitle = alertCardState.subTitle,
                            iconResId = alertCardState.iconResId,
                            type = alertCardState.type
                        )
                    )
                }
                else -> {
                    // An unmatched type adds no card and is only visible in debug logs.
                    LOG.debug("Alert Card List Unknown Type ${alertCardState.type}")
                }
            }
        }
    }

    // Returns the first card, or null when the list is empty; trackCardView relies on this null to
    // skip its event.
    fun currentState() = alertCardState.value.alertList.firstOrNull()

    // The second argument false is passed by every navigation call in this class.
    fun openThreatDetail(uri: String) {
        appNavigator.navigate(
            Destination.DeviceAlertDetails(
                bundleOf("THREAT_RESOURCE_URI" to uri)
            ),
            false
        )
    }

    // Puts the raw id and a route into the bundle. For example, id abc gives account_screen_uri
    // password_account_detail/abc, because the DOCUMENT_ID placeholder is replaced with the id.
    fun openPasswordAccount(documentId: String) {
        val bundle = Bundle()
        bundle.putString("document_id", documentId)
        val path = "password_account_detail/{DOCUMENT_ID}"
        val replaceWildcard = path.replace(
            "{DOCUMENT_ID}",
            documentId
        )
        bundle.putString(
            "account_screen_uri",
            replaceWildcard
        )
        appNavigator.navigate(Destination.AccountAddEditDetail(bundle), false)
    }

    // Clears the refreshing flag as a side effect before checking. It returns true when the
    // network monitor reports no connection.
    fun isOffline(): Boolean {
        _isRefreshing.value = false
        return !networkConnectivityObserver.isConnected()
    }

    companion object {
        /**
         * Shared with the action classes, which log through AlertListViewModel.LOG.
         */
        val LOG: Logger = LoggerUtils.getLogger(AlertListViewModel::class.java.name)

        /**
         * Every message shown this way uses the checkmark icon.
         */
        fun showMessage(message: String) {
            showSnackbar(SnackbarMessage.create(message, icon = R.drawable.active_armor_call_checkmark_icon))
        }

        /**
         * update replaces the screen state atomically with a copy that has showErrorBottomSheet
         * set. DismissErrorBottomSheetCoroutine is then launched in the view model's scope, so it
         * is cancelled when the view model is cleared.
         */
        fun setFailedState(viewModel: AlertListViewModel) {
            viewModel.alertCardStateFlow.update {
                it.copy(showErrorBottomSheet = true)
            }
            viewModel.viewModelScope.launch(block = DismissErrorBottomSheetCoroutine(viewModel))
        }
    }
}
