/*
 * Holds the state and helpers shared by the driver license details screen and its archive and
 * delete coroutines. Each coroutine class takes this view model in its constructor and uses its
 * public mutable _uiState, managers and formatter directly. Read-only StateFlow views built with
 * toComposeState expose the state. A separate boolean flow tracks archive progress. Breach
 * analytics are sent through AppUtils with the threat analytics logger.
 */
package app.driverlicense2

import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.support.AppUtils
import app.toast.analytics.ToastReporter
import app.util.DateFormatter2
import app.util.NetworkMonitor
import app.util.PhoneDialer
import app.util.ResourceProvider
import analytics.events.IdentityEvents
import analytics.events.ThreatAnalytics
import breach4.BreachManager
import com.att.mobilesecurity.compose.idpassword.countryinfo.CountryDataStore
import com.peltara.shaded.slf4j.Logger
import compose.toComposeState
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory

class DriverLicenseDetailsViewModel(
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    val kpiEventIdentityChanged: IdentityEvents,
    private val kpiEventIdentityThreat: ThreatAnalytics,
    toastViewEvent: ToastReporter,
    val countryDataStore: CountryDataStore,
    val breachManager: BreachManager,
    val timeFormatter: DateFormatter2,
    val appUtils: PhoneDialer,
    private val networkConnectivityObserver: NetworkMonitor,
    val resources: ResourceProvider,
    val identityAndFinanceManager: DocumentStore,
    val documentId: String,
    private val dispatcher: CoroutineDispatcher,
):BaseViewModel<DriverLicenseDetailsEvent>(networkConnectivityObserver) {

    /**
     * Public so the coroutine classes can call update on it directly.
     */
    val _uiState = MutableStateFlow(DriverLicenseDetailsUiState())
    val uiStateFlow: StateFlow<DriverLicenseDetailsUiState> =
        _uiState.toComposeState()
    private val _archiveProgress = MutableStateFlow(false)
    val archiveProgressFlow: StateFlow<Boolean> =
        _archiveProgress.toComposeState()

    fun setArchiveProgress(bool: Boolean) = _archiveProgress.update { bool }

    /**
     * Builds a one-entry map, for example breach_alert to "true" when a breach guid is stored.
     */
    fun buildBreachParams() = hashMapOf(
        "breach_alert" to _uiState.value.hasBreachGuid().toString()
    )

    /**
     * Runs breachLastTime through sanitizeDate before handing it to AppUtils.
     */
    fun trackBreachAction(action: String, breachLastTime: String, isFailure: Boolean) {
        AppUtils.trackIdentityThreatAction(
            action, isFailure, timeFormatter.sanitizeDate(breachLastTime), kpiEventIdentityThreat
        )
    }

    /**
     * Showing or hiding the no-network notice also closes the dismiss breach dialog, in one state
     * update.
     */
    fun setShowNoNetwork(show: Boolean) {
        _uiState.update { state ->
            state.copy(showDismissBreachAlertDialog = false, showNoNetwork = show)
        }
    }

    companion object {
        /**
         * The logger is named after the private marker class, and both coroutine classes log
         * through it.
         */
        val logger: Logger = LoggerFactory.getLogger(ViewModelMarker::class.java.name)
    }

    private class ViewModelMarker
}
