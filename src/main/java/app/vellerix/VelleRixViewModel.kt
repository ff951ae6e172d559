/*
 * Owns the state for adding or editing one social security number and carries out the save. The
 * constructor seeds the state with the supplied number without dashes and keeps that same value in
 * initialState. saveSocialSecurityNumber compares the current number against it and renames the
 * document through the store under a timeout. It then reports the outcome through state, a KPI
 * event and, on success, a navigation event.
 */
package app.vellerix

import alerts.isValidValue
import analytics.events.IdentityEvents
import androidx.lifecycle.viewModelScope
import app.account.SensitiveDataType
import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.util.NetworkMonitor
import app.vault.api.DocumentResult
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import com.peltara.shaded.slf4j.LoggerFactory

class VelleRixViewModel(
    documentId: String,
    private val ssnNumber: String,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val identityAndFinanceManager: DocumentStore,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val dispatcher: CoroutineDispatcher,
    private val networkConnectivityObserver: NetworkMonitor
) :
    BaseViewModel<VelleRixEvent>(networkConnectivityObserver = networkConnectivityObserver) {
    /**
     * Dashes are stripped, so "123-45-6789" becomes "123456789" and passes the length check in
     * updateSaveEnabled. An invalid number or documentId becomes an empty string.
     */
    private val uiStateFlow = MutableStateFlow(
        VelleRixUiState(
            socialSecurityNumber = if (isValidValue(ssnNumber)) ssnNumber.replace(
                "-",
                ""
            ) else "", documentId = if (isValidValue(documentId)) documentId else ""
        )
    )
    private val uiStateReadOnly: StateFlow<VelleRixUiState> = uiStateFlow.asStateFlow()
    /**
     * This flag is separate from VelleRixUiState.isProgress, and every save outcome clears it.
     */
    private val progressState = MutableStateFlow(false)
    val progressFlow = progressState.asStateFlow()
    /**
     * Holds the starting SSN, used to tell whether the user changed it.
     */
    private val initialState: VelleRixUiState

    /**
     * Every outcome branch of saveSocialSecurityNumber calls this with false, including the
     * timeout branch.
     */
    fun setProgress(progress: Boolean) {
        progressState.update { progress }
    }

    fun setNoNetworkAlert(showNoNetworkAlert: Boolean) {
        uiStateFlow.update { it.copy(showNoNetworkAlert = showNoNetworkAlert) }
    }

    /**
     * updateSaveEnabled can run before initialState is set because it reads only uiStateFlow,
     * which is already initialised.
     */
    init {
        updateSaveEnabled()
        initialState = VelleRixUiState(
            socialSecurityNumber = if (isValidValue(ssnNumber)) ssnNumber.replace("-", "") else ""
            , documentId = null
        )
    }

    /**
     * Save is enabled only for a value of exactly nine characters. "123456789" enables it;
     * "12345678" or "" disables it. It reads the current state, so it must run again after the
     * number changes.
     */
    fun updateSaveEnabled() {
        val enable =
            uiStateReadOnly.value.socialSecurityNumber.isNotBlank()

        // Saving needs all nine SSN digits
        if (enable && uiStateReadOnly.value.socialSecurityNumber.length == 9) {
            uiStateFlow.value = uiStateReadOnly.value.copy(isSaveButtonEnabled = true)
        } else {
            uiStateFlow.value = uiStateReadOnly.value.copy(isSaveButtonEnabled = false)
        }
    }

    fun saveSocialSecurityNumber() {
        // Runs on the injected dispatcher inside viewModelScope, so it is cancelled along with the
        // view model.
        viewModelScope.launch(dispatcher) {
            // The key depends on whether a valid number was passed in at construction, not on the
            // current text.
            val resultKey =
                if (isValidValue(ssnNumber)) "id_document_result_details" else "id_document_result"
            // An unchanged number skips the store call and goes to the duplicate-error branch.
            if (uiStateReadOnly.value.socialSecurityNumber != initialState.socialSecurityNumber) {
                // Waits at most 60000 ms, which is 60 s. A timeout gives null instead of throwing.
                val result = withTimeoutOrNull(60000L) {
                    // The SSN text is passed as the document name. documentId may be an empty
                    // string.
                    identityAndFinanceManager.renameDocument(
                        documentName = uiStateReadOnly.value.socialSecurityNumber,
                        documentId = uiStateReadOnly.value.documentId
                    )
                }
                if (result is DocumentResult.Success) {
                    setProgress(false)
                    uiStateReadOnly.value.copy(
                        isSaveButtonEnabled = true,
                        isProgress = false
                    ).also { uiStateFlow.value = it }

                    // Log Identity Changed KPI event
                    kpiEventIdentityChanged.logIdentityChanged(
                        dataType = SensitiveDataType.SSN,
                        eventType = if (!uiStateFlow.value.documentId.isNullOrEmpty()) "edited" else "added",
                        success = true
                    )
                    // This is sent only after the KPI event has been logged, and it carries
                    // resultKey.
                    sendEvent(VelleRixEvent.NavigateBackOnSaved(resultKey))
                } else if (result is DocumentResult.Failure) {
                    setProgress(false)
                    uiStateFlow.update {
                        it.copy(
                            isSaveButtonEnabled = true,
                            isProgress = false,
                            showErrorBottomSheet = true,
                            errorBottomSheetTitle = R.string.save_failed_alert_title,
                            errorBottomSheetDesc = R.string.save_failed_alert_desc
                        )
                    }
                    val errorCode = result.errorCode.toString()
                    // Log Identity Changed KPI event
                    kpiEventIdentityChanged.logIdentityChanged(
                        dataType = SensitiveDataType.SSN,
                        eventType = if (!uiStateFlow.value.documentId.isNullOrEmpty()) "edited" else "added",
                        success = false,
                        errorMessage = "error while adding ssn: $errorCode",
                    )
                    logger.info("error while adding ssn: {}", errorCode)
                } else if (result == null) {
                    // On timeout only progress is cleared. No error sheet is shown, and the save
                    // button keeps its current enabled value.
                    setProgress(false)
                }
            } else {
                setProgress(false)
                // Shows the duplicate-specific strings and re-enables save.
                uiStateFlow.update {
                    it.copy(
                        isSaveButtonEnabled = true,
                        isProgress = false,
                        showErrorBottomSheet = true,
                        errorBottomSheetTitle = R.string.save_failed_duplicate_alert_title,
                        errorBottomSheetDesc = R.string.save_failed_duplicate_alert_description
                    )
                }

            }
        }
    }

    companion object ViewModelCompanion {
        private val logger: Logger = LoggerFactory.getLogger(ViewModelCompanion::class.java.name)
    }
}
