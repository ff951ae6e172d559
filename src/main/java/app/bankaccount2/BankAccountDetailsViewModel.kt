/*
 * Backs a bank account details screen. getBankAccount loads the document from DocumentStore and
 * fills uiState with the label, the account and routing numbers, and masked copies of both. For a
 * monitored account it then looks up a matching breach. deleteBankAccount and
 * onBreachAlertDismissed run their store calls under a 60 second timeout, then turn the outcome
 * into state flags, a navigation event or a snackbar, plus analytics. The screen observes
 * uiStateFlow and dialogVisibilityFlow. Deletion reads documentId and dismissal reads
 * monitoringGuid from uiState, so both rely on getBankAccount having filled those fields first.
 */
package app.bankaccount2

import alerts.UiEventBus
import analytics.events.AlertState
import analytics.events.IdentityEvents
import analytics.events.ThreatAnalytics
import androidx.lifecycle.viewModelScope
import app.account.AppScreen
import app.account.SensitiveDataType
import app.account.UiElementType
import app.account.UserAction2
import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.support.AppUtils
import app.toast.analytics.ToastReporter
import app.ui2.SnackbarComposables.createSnackbarData
import app.util.DateFormatter
import app.util.NetworkMonitor
import app.util.PhoneDialer
import app.util.ResourceProvider
import breach.adapter.BreachGuidsResult
import breach.matching.findBreach
import breach.matching.mask
import breach4.BreachManager
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.shaded.slf4j.Logger
import document.DeleteResult
import document.FetchResult
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * Delete outcomes reach the screen as NavigateBackOnDeleteResult events through BaseViewModel's
 * sendEvent. The network monitor goes to the base class and is also checked directly before the
 * delete prompt opens.
 */
class BankAccountDetailsViewModel(
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val
    kpiEventIdentityThreat: ThreatAnalytics,
    toastViewEvent: ToastReporter,
    private val breachManager: BreachManager,
    private val dateFormatter: DateFormatter,
    private val appUtils: PhoneDialer,
    private val networkConnectivityObserver: NetworkMonitor,
    private val resourceProvider: ResourceProvider,
    private val identityAndFinanceManager: DocumentStore,
    private val dispatcher: CoroutineDispatcher
) : BaseViewModel<NavigateBackOnDeleteResult>(networkConnectivityObserver) {

    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(Companion::class.java.name)
    }

    /**
     * Public and mutable, so onDeleteBankAccountClicked can assign to it directly. Every other
     * writer uses update, which builds each new state from the latest value.
     */
    val uiState = MutableStateFlow(BankAccountDetailsUiState())
    val uiStateFlow = uiState.asStateFlow()
    /**
     * Flag for a processing dialog. Only setProcessing writes it, and in the code shown it is only
     * ever called with false.
     */
    val dialogVisibility : MutableStateFlow<Boolean> = MutableStateFlow(false)
    val dialogVisibilityFlow : StateFlow<Boolean> = dialogVisibility.asStateFlow()

    /**
     * Logs a view event for the details screen, with the literal text "null" as the third argument
     * and the current breach flag as properties.
     */
    fun trackViewData(objectType: String) {
        idAndPasswordAnalyticsEvent.logViewEvent(
            AppScreen.BANK_ACCOUNT_DETAILS.value,
            objectType,
            "null",
            userAction = UserAction2.VIEW_DATA.value,
            properties = buildAnalyticsProperties
        )
    }

    fun trackButtonClicked(element: String , sourceScreenName: String) {
        idAndPasswordAnalyticsEvent.logClickEvent(AppScreen.BANK_ACCOUNT_DETAILS.value,
            element,
            UiElementType.BUTTON.type, sourceScreenName, properties = buildAnalyticsProperties)
    }

    private fun setProcessing(isProgress: Boolean) {
        dialogVisibility.update {
            isProgress
        }
    }

    /**
     * A getter, so it is recomputed on every read. Each analytics call reports what hasBreachGuid
     * says for the state at that moment, which changes after a breach lookup or a successful
     * dismissal.
     */
    val buildAnalyticsProperties: Map<String, String>
        get() = mapOf(
            "breach_alert" to (uiStateFlow.value as BankAccountDetailsUiState).hasBreachGuid().toString()
        )

    /**
     * Runs on viewModelScope. Only a FetchSuccess with a non-null bankAccountProfile changes
     * state. A FetchError is only logged, and any other result is ignored.
     */
    fun getBankAccount(monitorGuid: String) {
        viewModelScope.launch {
            val result = identityAndFinanceManager.findDocument(monitorGuid,
                SdkDVSecurityPersonalDocumentType.BANK_ACCOUNT)
            if (result is FetchResult.FetchSuccess) {
                result.result?.bankAccountProfile?.apply {
                    uiState.update {
                        // A missing label or routing number becomes an empty string, so the masked
                        // routing number is then derived from an empty string too.
                        val label = this.mLabel ?: ""
                        val accNo = this.mBankAccountNumber
                        val bankRouteNumber = this.mRoutingInfo ?: ""
                        val maskedAccountNumber = mask(4, accNo)
                        it.copy(
                            documentId = this.mId,
                            monitoringGuid = this.mMonitoringGuid,
                            bankAccountName = label,
                            bankAccountNumber = accNo,
                            bankRoutingNumber = bankRouteNumber,
                            maskedBankAccountNumber = maskedAccountNumber,
                            maskedBankRoutingNumber = mask(4, this.mRoutingInfo ?: ""),
                        )
                    }
                    // Breach details are only looked up for a monitored account
                    this.mMonitoringGuid?.let { monitoringGuid ->
                        val breach = findBreach(monitoringGuid, breachManager.getBreachesList())
                        // This second update runs only for a monitored account. When findBreach
                        // returns null, breachGuid is reset to an empty string and toShortDate
                        // receives a null date.
                        uiState.update {
                            it.copy(
                                breachGuid = breach?.breachGuid ?: "",
                                breachLastTime = dateFormatter.toShortDate(breach?.resolveBreachDate())
                            )
                        }
                    }
                }
            } else if (result is FetchResult.FetchError) {
                LOGGER.info("error while getting bank account", result.errorCode)
            }
        }
    }

    /**
     * Sets isDeleteProgress before the store call. Either result branch clears it and the dialog
     * flag, sends a navigation event with a success or failure message, and logs the outcome to
     * identity analytics with SensitiveDataType.BANK_ACCOUNT.
     */
    fun deleteBankAccount() {
        viewModelScope.launch {
            uiState.update { it.copy(isDeleteProgress = true) }
            // Null when the deletion does not finish within 60 seconds
            val result = withTimeoutOrNull(60000L) {
                identityAndFinanceManager.getDocumentDetails(
                    uiState.value.documentId,
                    SdkDVSecurityPersonalDocumentType.BANK_ACCOUNT
                )
            }
            if (result is DeleteResult.DeleteSuccess) {
                setProcessing(false)
                uiState.update { it.copy(isDeleteProgress = false) }
                sendEvent(
                    NavigateBackOnDeleteResult.NavigateBackOnDeleteOnResult(
                        resourceProvider.getString(R.string.bank_account_deleted)
                    )
                )
                kpiEventIdentityChanged.logIdentityChanged(
                    sensitiveDataType = SensitiveDataType.BANK_ACCOUNT,
                    identityAction = "deleted",
                    isSuccess = true
                )
            } else if (result is DeleteResult.DeleteError) {
                // The error code is turned into text once and reused for both the analytics reason
                // and the log line.
                val errorCode = result.errorCode.toString()
                setProcessing(false)
                uiState.update { it.copy(isDeleteProgress = false) }
                kpiEventIdentityChanged.logIdentityChanged(
                    sensitiveDataType = SensitiveDataType.BANK_ACCOUNT,
                    identityAction = "deleted",
                    isSuccess = false,
                    reason = "error while deleting bank account: $errorCode"
                )
                sendEvent(
                    NavigateBackOnDeleteResult.NavigateBackOnDeleteOnResult(
                        resourceProvider.getString(R.string.bank_account_deleted_failed)
                    )
                )
                LOGGER.info("error while removing bank account", errorCode)
            } else if (result == null) {
                setProcessing(false)
            }
        }
    }

    /**
     * Forwards to AppUtils.trackIdentityThreatAction with a sanitized date. The failure flag is
     * true when the action did not succeed.
     */
    fun reportBreachAction(action: String, breachLastTime:String, failure:Boolean) {
        AppUtils.trackIdentityThreatAction(action,failure,dateFormatter.sanitizeDate(breachLastTime),kpiEventIdentityThreat)
    }

    /**
     * Archives the breach for the monitoringGuid held in uiState. Success clears breachGuid, marks
     * the breach archived, hides the dismiss dialog and its progress, and shows a checkmark
     * snackbar. An error hides the same dialog and progress and opens the archive-failed drawer
     * instead. Both branches report a DISMISSED threat action, with failure false or true.
     */
    fun onBreachAlertDismissed() {
        viewModelScope.launch {
            // Null when archiving does not finish within 60 seconds
            val result = withTimeoutOrNull(60000L) {
                breachManager.fetchBreachSummary(uiState.value.monitoringGuid)
            }
            if (result is BreachGuidsResult.SuccessResult) {
                setProcessing(false)
                LOGGER.info("breachArchive successful")
                // Clearing breachGuid here changes what buildAnalyticsProperties reports from now
                // on.
                uiState.update {
                    it.copy(breachGuid = "", breachArchived = true,
                        showDismissBreachAlertDialog = false, isDismissedBreachProgress = false)
                }
                UiEventBus.send(
                    createSnackbarData(
                        content = resourceProvider.getString(R.string.alert_dismissed),
                        icon = R.drawable.ic_checkmark
                    )
                )

                reportBreachAction(AlertState.DISMISSED.value,dateFormatter.sanitizeDate(uiState.value.breachLastTime),false)

            } else if (result is BreachGuidsResult.ErrorResult) {
                val errorCode = result.errorCode.toString()
                setProcessing(false)
                LOGGER.error("error while archiving breach", errorCode)

                reportBreachAction(AlertState.DISMISSED.value,dateFormatter.sanitizeDate(uiState.value.breachLastTime),true)

                uiState.update {
                    it.copy(showDismissBreachAlertDialog = false,
                        isDismissedBreachProgress = false, showArchiveFailedDrawer = true)
                }

            } else if (result == null) {
                setProcessing(false)
            }
        }
    }

    /**
     * Closes the archive-failed drawer opened by a failed dismissal and leaves every other field
     * as it was.
     */
    fun resetState() { uiState.update { it.copy(showArchiveFailedDrawer = false) } }

    /**
     * Copies the argument into showNoNetwork and always hides the dismiss-breach dialog.
     * showDeleteDialog is not touched.
     */
    fun setDeleteDialogVisible(boolean: Boolean){
        uiState.update { it.copy(showDismissBreachAlertDialog = false, showNoNetwork = boolean) }
    }

    /**
     * When offline, it shows the no-network state and returns before any logging. When online, it
     * logs the confirmation prompt as a screen event and opens the delete dialog. Deletion itself
     * only starts once deleteBankAccount is called.
     */
    fun onDeleteBankAccountClicked() {
        if(networkConnectivityObserver.isConnected().not()){
            setDeleteDialogVisible(true)
            return
        }
        idAndPasswordAnalyticsEvent.logScreenEvent(AppScreen.BANK_ACCOUNT_DETAILS.value,
            "delete bank account confirmation prompt", null)
        // Assigns a copy of the value read on this same line instead of using update.
        uiState.value = uiState.value.copy(showDeleteDialog = true)
    }

}
