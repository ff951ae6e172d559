/*
 * Holds the passport details screen state and exposes it read-only. detailsState and progressState
 * are private or internal mutable flows. detailsFlow and progressFlow are public StateFlow views
 * of them. The fetch and delete coroutine classes take this view model and reach detailsState, the
 * document store, documentId and the other internal dependencies directly. The view model also
 * builds breach analytics params and forwards threat tracking to AppUtils.
 */
package app.passport

import app.analytics8.ElementAnalyticsLogger
import breach4.BreachManager
import com.att.mobilesecurity.compose.idpassword.countryinfo.CountryDataStore
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import analytics.events.IdentityEvents
import analytics.events.ThreatAnalytics
import com.peltara.shaded.slf4j.LoggerFactory
import app.support.AppUtils
import app.toast.analytics.ToastReporter
import app.util.DateFormatter
import app.util.NetworkMonitor
import app.util.PhoneDialer
import app.util.ResourceProvider
import app.network.viewmodel.BaseViewModel

class PassportDetailsViewModel(
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    internal val kpiEventIdentityChanged: IdentityEvents,
    private val kpiEventIdentityThreat: ThreatAnalytics,
    toastViewEvent: ToastReporter,
    internal val countryDataStore: CountryDataStore,
    internal val breachManager: BreachManager,
    internal val appSettings: DateFormatter,
    private val appUtils: PhoneDialer,
    private val networkConnectivityObserver: NetworkMonitor,
    private val resourceProvider: ResourceProvider,
    internal val identityAndFinanceManager: DocumentStore,
    internal val documentId: String,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseViewModel<PassportDetailsAction>(networkConnectivityObserver) {

    companion object {
        /**
         * This one logger, named after the Companion class, is shared by both coroutine classes
         * through PassportDetailsViewModel.logger.
         */
        val logger: Logger = LoggerFactory.getLogger(Companion::class.java.name)
    }

    /**
     * internal so the coroutine classes in this module can update the state; outside code reads
     * detailsFlow instead.
     */
    internal val detailsState: MutableStateFlow<PassportDetailsState> = MutableStateFlow(PassportDetailsState())
    val detailsFlow: StateFlow<PassportDetailsState> = detailsState.asStateFlow()

    /**
     * A separate flag from isDeleteProgress in detailsState, written only through
     * setDeleteProgress.
     */
    private val progressState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val progressFlow: StateFlow<Boolean> = progressState.asStateFlow()

    fun setDeleteProgress(isProgress: Boolean) {
        progressState.update { isProgress }
    }

    fun breachAlertParams(): Map<String, String> {
        // The value is the text "true" or "false", read from the current snapshot of detailsFlow.
        return mapOf("breach_alert" to detailsFlow.value.hasBreachGuid().toString())
    }

    fun trackBreachEvent(action: String, breachLastTime: String, archived: Boolean) {
        // The breach date is run through sanitizeDate before it is passed on to AppUtils with the
        // threat analytics logger.
        AppUtils.trackIdentityThreatAction(action,
            archived, appSettings.sanitizeDate(breachLastTime), kpiEventIdentityThreat)
    }

    fun setShowNoNetwork(show: Boolean) {
        // Setting the no-network flag either way also hides the dismiss breach alert dialog.
        detailsState.update { oldState ->
            oldState.copy(
                showNoNetwork = show, showDismissBreachAlertDialog = false
            )
        }
    }
}
