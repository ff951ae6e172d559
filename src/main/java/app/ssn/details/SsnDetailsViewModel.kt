/*
 * Holds the SSN details screen state and the dependencies that the delete and fetch coroutine
 * classes reach through its internal members. Those classes update uiState directly, and the
 * screen reads it through uiStateFlow. Delete progress is also kept in its own flow. The view
 * model builds breach analytics parameters, forwards breach actions to threat tracking and clears
 * the dismiss-breach dialog when the network state is shown.
 */
package app.ssn.details

import analytics.events.IdentityEvents
import analytics.events.ThreatAnalytics
import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.toast.analytics.ToastReporter
import app.util.DateFormatter
import app.util.DateFormatter2
import app.util.NetworkMonitor
import app.util.PhoneDialer
import app.util.ResourceProvider
import breach4.BreachManager
import identity.analytics.trackIdentityThreatAction
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory
import scheduler.CoroutineContext2

internal class SsnDetailsViewModel(
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    internal val kpiEventIdentityChanged: IdentityEvents,
    private val kpiEventIdentityThreat: ThreatAnalytics,
    toastViewEvent: ToastReporter,
    internal val breachManager: BreachManager,
    breachAlertHelper: DateFormatter2,
    private val appUtils: PhoneDialer,
    private val networkConnectivityObserver: NetworkMonitor,
    private val resourceProvider: ResourceProvider,
    internal val identityAndFinanceManager: DocumentStore,
    internal val documentId: String,
    dispatcher: CoroutineContext2,
) : BaseViewModel<SsnNavigationEvent>(networkConnectivityObserver) {

    /**
     * The constructor takes a DateFormatter2 but stores it as a DateFormatter, which compiles only
     * because DateFormatter2 is assignable to that type.
     */
    internal val breachAlertHelper: DateFormatter = breachAlertHelper
    /**
     * The same widening applies here: CoroutineContext2 must be assignable to CoroutineDispatcher.
     */
    private val dispatcher: CoroutineDispatcher = dispatcher

    /**
     * It is internal so the coroutine classes can change it; outside code sees only the read-only
     * uiStateFlow.
     */
    internal val uiState = MutableStateFlow(SsnDetailsUiState())
    val uiStateFlow = uiState.asStateFlow()

    private val _deleteInProgress = MutableStateFlow(false)
    val deleteInProgressFlow = _deleteInProgress.asStateFlow()

    /**
     * The update lambda ignores the old value, so this simply sets the flow to isInProgress.
     */
    internal fun setDeleteInProgress(isInProgress: Boolean) {
        _deleteInProgress.update { isInProgress }
    }

    /**
     * Builds a one-entry map, for example breachGuid "g1" gives {breach_alert=true} and an empty
     * breachGuid gives {breach_alert=false}.
     */
    internal fun breachAlertAnalyticsParams(): HashMap<String, String> {
        val hasBreach = uiState.value.hasBreachGuid().toString()
        val additionalInfo = "breach_alert" to hasBreach
        return hashMapOf(additionalInfo)
    }

    internal fun trackBreachAction(
        actionType: String,
        breachLastTime: String,
        isDTCEnabled: Boolean,
    ) {
        // The breach date is passed through sanitizeDate before it is tracked.
        trackIdentityThreatAction(
            action = actionType,
            isDtcUser = isDTCEnabled,
            sanitizedDate = breachAlertHelper.sanitizeDate(breachLastTime),
            kpiEventIdentityThreat
        )
    }

    /**
     * Whether showNoNetwork is true or false, the dismiss-breach dialog is always closed.
     */
    internal fun setShowNoNetwork(showNoNetwork: Boolean) {
        uiState.update {
            it.copy(
                showNoNetwork = showNoNetwork,
                showDismissBreachAlertDialog = false
            )
        }
    }

    companion object {
        /**
         * The coroutine classes log through this logger by opening it with with(...) and calling
         * info.
         */
        internal val LOGGER = LoggerFactory.getLogger(Companion::class.java.name)
    }
}
