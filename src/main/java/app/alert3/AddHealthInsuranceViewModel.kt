/*
 * Drives the add or edit health insurance screen. The constructor arguments seed a
 * MutableStateFlow of AddHealthInsuranceScreenUiState that the UI observes through uiStateFlow,
 * and init validates the member id to set the save button. saveHealthInsurance marks the state
 * busy and loads the existing MEDICAL_ID documents from DocumentStore. If one of them matches, it
 * shows a duplicate error sheet; otherwise it calls saveHealthInsuranceDoc. That method writes the
 * fields with a 60 second timeout, then either logs a success KPI and emits NavigateBackOnSaved or
 * shows a failure sheet. A separate progress flow is toggled alongside the state's isProgress
 * flag.
 */
package app.alert3

import alerts.isValidValue
import analytics.events.IdentityEvents
import app.analytics8.ElementAnalyticsLogger
import androidx.lifecycle.viewModelScope
import app.account.SensitiveDataType
import app.network.viewmodel.BaseViewModel
import app.util.NetworkMonitor
import app.util.ResourceProvider
import app.vault.api.DocumentResult
import app.vault3.GetResult
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import com.peltara.shaded.slf4j.LoggerFactory

class AddHealthInsuranceViewModel(
    documentId: String,
    healthInsuranceProviderName: String,
    private val healthMemberId: String,
    monitoringGuid: String?,
    skippedValidation: Boolean?,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val insuranceRepository: ResourceProvider,
    private val identityAndFinanceManager: DocumentStore,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    val networkConnectivityObserver: NetworkMonitor,
    private val dispatcher: CoroutineDispatcher
) : BaseViewModel<InsuranceEvent>(networkConnectivityObserver) {

    /**
     * Each input is kept only when isValidValue accepts it. Otherwise documentId and the two text
     * fields become an empty string and monitoringGuid becomes null, and a null skippedValidation
     * becomes false.
     */
    private val uiState =
        MutableStateFlow(
            AddHealthInsuranceScreenUiState(
                documentId = if (documentId.isValidValue()) documentId else "",
                healthInsuranceProviderName = if (healthInsuranceProviderName.isValidValue()) healthInsuranceProviderName else "",
                healthMemberId = if (healthMemberId.isValidValue()) healthMemberId else "",
                skippedValidation = skippedValidation ?: false,
                monitoringGuid = if (monitoringGuid != null && monitoringGuid.isValidValue()) monitoringGuid else null
            )
        )

    val uiStateFlow = uiState.asStateFlow()

    /**
     * Independent of uiState.isProgress: setProgress changes only this flow, so the save paths
     * update both.
     */
    private val progressState = MutableStateFlow(false)
    val progressFlow = progressState.asStateFlow()

    fun setProgress(inProgress: Boolean) {
        progressState.update { inProgress }
    }

    fun setShowNoNetworkAlert(showNoNetwrkAlert: Boolean) {
        uiState.update { currentState ->
            currentState.copy(showNoNetworkAlert = showNoNetwrkAlert)
        }
    }

    /**
     * Must stay below the uiState declaration, because initializers and init blocks run in source
     * order and validateFields reads uiState.
     */
    init {
        validateFields()
    }

    /**
     * The second copy reads the error set by the first, so the order matters. For example, member
     * id "" or "   " is blank, which gives the resource error text and a disabled save button;
     * "AB12" gives an empty error and enables save.
     */
    private fun validateFields() {
        uiState.value = uiState.value.copy(
            healthMemberIdError =
            if (uiState.value.healthMemberId.isBlank())
                insuranceRepository.getString(R.string.insurance_member_id_error_message)
            else
                ""
        )
        uiState.value = uiState.value.copy(
            saveButtonEnabled =
            uiState.value.healthMemberId.length > 0
                    && uiState.value.healthMemberIdError.isEmpty()
        )

    }

    /**
     * Runs on the injected dispatcher and disables save before the lookup. A document counts as a
     * duplicate only when both the member id and the provider name equal the current state values.
     */
    fun saveHealthInsurance() {
        viewModelScope.launch(dispatcher) {
            uiState.update {
                it.copy(
                    saveButtonEnabled = false, isProgress = true
                )
            }
            val docCount = identityAndFinanceManager.getDocumentCount(SdkDVSecurityPersonalDocumentType.MEDICAL_ID)
            when (docCount) {
                is GetResult.Success<*> -> {
                    viewModelScope.launch(dispatcher) {
                        // A null result or list becomes empty, so nothing is a duplicate and the
                        // save proceeds.
                        val documentList = docCount.result?.medicalIdProfileList.orEmpty()
                        val isDuplicate = documentList.any {
                            it.mMedicalIdNumber == uiStateFlow.value.healthMemberId && it.mMedicalIdProviderName == uiStateFlow.value.healthInsuranceProviderName
                        }
                        if (isDuplicate) {
                            // Re-enables save and swaps the sheet texts to the duplicate-specific
                            // strings.
                            uiState.update {
                                it.copy(
                                    saveButtonEnabled = true,
                                    isProgress = false,
                                    showErrorBottomSheet = true,
                                    errorBottomSheetTitle = R.string.save_failed_duplicate_alert_title,
                                    errorBottomSheetDesc = R.string.save_failed_duplicate_alert_description
                                )
                            }
                        } else {
                            saveHealthInsuranceDoc()
                        }
                    }
                }
                is GetResult.Error -> {
                    // When the lookup fails, the save still goes ahead without a duplicate check,
                    // and the error code is then logged.
                    saveHealthInsuranceDoc()
                    logger.info("error while getting Health Card data or there is no health cards entries", docCount.errorCode)
                }

            }
        }


    }

    /**
     * The destination uses the constructor's healthMemberId, not the edited state value. For
     * example, a valid initial id yields "id_document_result_details".
     */
    fun saveHealthInsuranceDoc() {
        this.setProgress(true)
        val navigationDestination =
            if (healthMemberId.isValidValue()) "id_document_result_details" else "id_document_result"

        viewModelScope.launch(dispatcher) {
            // Yields null when updateDocumentFields has not returned within 60000 ms.
            val documentResult: DocumentResult<Boolean>? = withTimeoutOrNull(
                60000L
            ) {
                return@withTimeoutOrNull identityAndFinanceManager.updateDocumentFields(
                    documentNumber = uiStateFlow.value.healthMemberId,
                    documentProviderName = uiStateFlow.value.healthInsuranceProviderName,
                    id = uiStateFlow.value.documentId,
                    documentName = "",
                    isRemoveDoc = false,
                    expirationDate = null
                )
            }

            if (documentResult is DocumentResult.Success) {
                setProgress(false)
                uiState.update {
                    it.copy(
                        saveButtonEnabled = true,
                        isProgress = false,
                    )
                }
                // The action is "edited" when the state holds a non-empty documentId, else
                // "added".
                kpiEventIdentityChanged.logIdentityChanged(
                    idPasswordType = SensitiveDataType.HEALTH_INSURANCE_NUMBER,
                    action = if (uiState.value.documentId.orEmpty().isNotEmpty()) "edited" else "added",
                    isSuccess = true,
                )
                // Navigation is emitted only after the state and the KPI log are updated.
                sendEvent(InsuranceEvent.NavigateBackOnSaved(navigationDestination))

            } else if (documentResult is DocumentResult.Failure) {
                // The error code is converted to text for both the KPI message and the log line.
                val messageInString = "${documentResult.errorCode}"
                setProgress(false)
                // The title and description are set explicitly, because an earlier duplicate
                // result may have left the duplicate strings in the state.
                uiState.update {
                    it.copy(
                        saveButtonEnabled = true,
                        isProgress = false,
                        showErrorBottomSheet = true,
                        errorBottomSheetTitle = R.string.save_failed_alert_title,
                        errorBottomSheetDesc = R.string.save_failed_alert_desc
                    )
                }

                kpiEventIdentityChanged.logIdentityChanged(
                    idPasswordType = SensitiveDataType.HEALTH_INSURANCE_NUMBER,
                    action = if (uiState.value.documentId.orEmpty().isNotEmpty()) "edited" else "added",
                    isSuccess = false,
                    errorMessage = "error while adding health insurance number: $messageInString",
                )
                logger.info("error while saving health insurance", messageInString)
            } else if (documentResult == null) {
                setProgress(false)
            }
        }
    }


    companion object {
        /**
         * The logger is named after the companion class and is shared by all instances.
         */
        private val logger = LoggerFactory.getLogger(Companion::class.java.name)
    }
}
