/*
 * Owns the health insurance details screen state as state flows and shares them, together with its
 * managers and analytics helpers, with the separate archive and delete continuation classes. Those
 * classes update the public _uiState and call setLoading and trackBreachAction directly, so screen
 * state changes come both from here and from them. Navigation events are sent through the base
 * view model, which also receives the network monitor.
 */
package app.alerts2

import analytics.events.IdentityEvents
import analytics.events.ThreatAnalytics
import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.support.AppUtils
import app.toast.analytics.ToastReporter
import app.util.DateFormatter
import app.util.NetworkMonitor
import app.util.PhoneDialer
import app.util.ResourceProvider
import breach4.BreachManager
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory

@Suppress("TooManyFunctions")
class HealthInsuranceDetailsViewModel(
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    val kpiEventIdentityChanged: IdentityEvents,
    private val kpiEventIdentityThreat: ThreatAnalytics,
    toastViewEvent: ToastReporter,
    val breachManager: BreachManager,
    val timeFormatter: DateFormatter,
    private val appUtils: PhoneDialer,
    private val networkConnectivityObserver: NetworkMonitor,
    val stringProvider: ResourceProvider,
    val identityAndFinanceManager: DocumentStore,
    val documentId: String,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<InsuranceDetailsNavEvent>(networkConnectivityObserver) {
    companion object {
        /**
         * The logger is named after the companion object's class, not the view model class itself.
         */
        val LOGGER = LoggerFactory.getLogger(HealthInsuranceDetailsViewModel.Companion::class.java.name)
    }

    /**
     * Kept public and mutable so the continuation classes can update it; screens should observe
     * uiState instead.
     */
    val _uiState = MutableStateFlow(HealthInsuranceDetailsUiState())
    val uiState: StateFlow<HealthInsuranceDetailsUiState> = _uiState.asStateFlow()

    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()

    /**
     * update with a constant simply replaces the value, so repeated calls with the same flag are
     * harmless.
     */
    fun setLoading(isLoading: Boolean) {
        _loadingState.update { isLoading }
    }

    /**
     * Yields "true" or "false" depending on whether the current state holds a non-empty breach
     * GUID.
     */
    private fun getBreachAlertAnalytics() =
        mapOf("breach_alert" to uiState.value.hasBreachGuid().toString())

    fun trackBreachAction(
        action: String,
        breachLastTime: String,
        failed: Boolean,
    ) {
        // The given date is sanitized once more here before being handed to AppUtils along with
        // the threat analytics logger.
        AppUtils.trackIdentityThreatAction(
            identityActionState = action,
            isFailed = failed,
            breachDate = timeFormatter.sanitizeDate(breachLastTime),
            identityAndThreatAnalyticsEvent = kpiEventIdentityThreat,
        )
    }

    private fun setShowNoNetwork(show: Boolean) {
        // The dismiss-breach dialog is closed whether the no-network flag is being turned on or
        // off.
        _uiState.update {
            it.copy(
                showDismissBreachAlertDialog = false,
                showNoNetwork = show,
            )
        }
    }
}
