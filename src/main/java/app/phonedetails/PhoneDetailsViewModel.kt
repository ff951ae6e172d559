/*
 * Holds phone-details screen state in two read-only StateFlows, one for UI state and one for a
 * loading flag. User actions and breach archiving update that state. A delete click checks
 * connectivity first. Offline it shows the failure drawer, and online it records the click and
 * marks deletion in progress. Archiving calls the breach manager with the current monitoring guid.
 * Success clears breach fields and shows a snackbar, an error marks dismissal progress, and both
 * outcomes send dismissal analytics.
 */
package app.phonedetails

import alerts.UiEventBus
import analytics.events.AlertState
import analytics.events.IdentityEvents
import analytics.events.ThreatAnalytics
import app.account.AppScreen
import app.analytics8.ElementAnalyticsLogger
import app.navigation2.Navigator
import app.network.viewmodel.BaseViewModel
import app.support.AppUtils
import app.toast.analytics.ToastReporter
import app.ui2.SnackbarComposables
import app.util.DateFormatter
import app.util.NetworkMonitor
import app.util.PhoneDialer
import app.util.ResourceProvider
import breach.adapter.BreachGuidsResult
import breach4.BreachManager
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory

class PhoneDetailsViewModel(
    private val resourceProvider: ResourceProvider,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val identityAndFinanceManager: DocumentStore,
    private val breachManager: BreachManager,
    private val appUtils: PhoneDialer,
    private val networkConnectivityObserver: NetworkMonitor,
    private val alertTimeFormatter: DateFormatter,
    private val kpiEventIdentityThreat: ThreatAnalytics,
    private val appNavigator: Navigator,
    toastViewEvent: ToastReporter,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<PhoneDetailsNavEvent>(networkConnectivityObserver) {

    /**
     * Exposed read-only, so every write goes through this class's methods.
     */
    private val uiState = MutableStateFlow(PhoneDetailsUiState())
    val uiStateFlow = uiState.asStateFlow()

    private val loadingState = MutableStateFlow(false)
    val loadingStateFlow = loadingState.asStateFlow()

    /**
     * Gives a single breach_alert entry, "true" or "false" from the current state's hasBreach,
     * only for the phone-details screen; any other screen name returns null.
     */
    fun breachAlertParams(screenName: String): Map<String, String>? {
        val hasBreach = uiStateFlow.value.hasBreach().toString()
        return if (screenName == AppScreen.PHONE_DETAILS.value) {
            mapOf("breach_alert" to hasBreach)
        } else null
    }

    fun onDeleteClicked() {
        // Offline, the delete dialog is closed and the archive-failed drawer shown; online, the
        // click is recorded before the progress flag is set.
        if (!networkConnectivityObserver.isConnected) {
            setErrorVisible(true)
        } else {
            val screenName = AppScreen.PHONE_DETAILS.value
            idAndPasswordAnalyticsEvent.recordClick(
                screenName = screenName,
                elementName = "delete phone confirmation prompt",
                metaData = null
            )
            uiState.value = uiState.value.copy(isDeleteProgress = true)
        }
    }

    fun sendBreachAnalytics(action: String, breachLastTime: String, isAutoFix: Boolean) {
        // The date passes through sanitizeDate here, and archiveBreachAlert also sanitizes it
        // before calling this.
        AppUtils.trackIdentityThreatAction(
            action = action, isAutoFix = isAutoFix,
            date = alertTimeFormatter.sanitizeDate(breachLastTime), toolKpiKpiEventIdentityThreat = kpiEventIdentityThreat
        )
    }

    fun setRefreshing(isRefreshing: Boolean) {
        uiState.update { it.copy(isRefreshing = isRefreshing) }
    }

    fun setDeleteInProgress(isAutoFixProgress: Boolean) {
        // Sets only the delete-dialog visibility flag from the argument.
        uiState.update { it.copy(isShowDeleteDialog = isAutoFixProgress) }
    }

    fun setErrorVisible(isError: Boolean) {
        // Changing the drawer's visibility always closes the delete dialog too.
        uiState.update { it.copy(isShowDeleteDialog = false, isShowArchiveFailedDrawer = isError) }
    }

    private suspend fun archiveBreachAlert() {
        // Refreshing is cleared before the archive call, and the monitoring guid is read from the
        // state at this moment.
        setRefreshing(false)
        val monitoringGuid = uiStateFlow.value.monitoringGuid
        when (val archiveAlertResult = breachManager.archiveBreachAlert(monitoringGuid)) {
            is BreachGuidsResult.SuccessResult -> {
                LOG.info("phone number breach successfully archived")
                // On success the more-button dialog value and breach guid are emptied and the
                // dismiss sheet is hidden.
                uiState.update {
                    it.copy(
                        isShowMoreButtonDialog = "",
                        breachGuid = "",
                        isRefreshing = false,
                        isShowDismissBreachBottomSheet = false
                    )
                }
                val snackbarData = SnackbarComposables.createSnackbarData(
                    text = resourceProvider.getString(R.string.alert_dismissed_msg),
                    icon = R.drawable.ic_checkmark
                )
                // The snackbar is sent through the shared UI event bus with the dismissed message
                // and a checkmark icon.
                UiEventBus.send(snackbarData)
                val status = AlertState.DISMISSED.value
                val timeStamp = uiStateFlow.value.breachLastTime
                sendBreachAnalytics(
                    action = status,
                    breachLastTime = alertTimeFormatter.sanitizeDate(timeStamp),
                    isAutoFix = false
                )
            }

            is BreachGuidsResult.ErrorResult -> {
                val status = AlertState.DISMISSED.value
                val date = uiStateFlow.value.breachLastTime
                // The error branch still reports a dismissed action, but with isAutoFix true
                // instead of false.
                sendBreachAnalytics(
                    action = status,
                    breachLastTime = alertTimeFormatter.sanitizeDate(date),
                    isAutoFix = true
                )
                LOG.info("error while archiving phone number breach", archiveAlertResult.errorCode)
                // On error the breach fields stay as they were, but the dismiss sheet is hidden
                // and isDismissedBreachProgress is set.
                uiState.update {
                    it.copy(
                        isRefreshing = false,
                        isShowDismissBreachBottomSheet = false,
                        isDismissedBreachProgress = true
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The logger is named after the nested Holder class, so it carries Holder's fully
         * qualified name.
         */
        val LOG: Logger = LoggerFactory.getLogger(Holder::class.java.name)
    }

    class Holder
}
