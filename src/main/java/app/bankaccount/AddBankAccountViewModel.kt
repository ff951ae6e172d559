/*
 * Keeps the add-bank-account form in one StateFlow of AddBankAccountScreenUiState and saves it
 * through DocumentStore. Text changes come in through handleEvent, which copies them into the
 * state. The account-number branch reruns validateAccountNumber, which then recomputes whether
 * Save is enabled. saveBankAccount first checks connectivity, then runs the store call on the
 * injected dispatcher under a 60-second timeout. On success it logs an identity event and emits a
 * navigation event. On error it swaps in the error-sheet text and raises the error dialog flag.
 */
package app.bankaccount

import app.analytics8.ElementAnalyticsLogger
import androidx.lifecycle.viewModelScope
import com.att.mobilesecurity.R
import app.errors3.ErrorCode
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import analytics.events.IdentityEvents
import com.peltara.shaded.slf4j.LoggerFactory
import payment.documents.AddResult
import app.account.SensitiveDataType
import app.util.NetworkMonitor
import app.util.ResourceProvider
import app.network.viewmodel.BaseViewModel

/**
 * AddBankAccountViewModel for maintaining AddBankAccount View state through StateFlow.
 */
class AddBankAccountViewModel(
    private val stringProvider: ResourceProvider,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val identityAndFinanceManager: DocumentStore,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val networkConnectivityObserver: NetworkMonitor,
    private val dispatcher: CoroutineDispatcher
) : BaseViewModel<BankAccountNavigationEvent>(networkConnectivityObserver) {

    /**
     * Every change replaces the whole value with a copy, so collectors of uiStateFlow always get a
     * new snapshot rather than a mutated one.
     */
    private val uiState = MutableStateFlow(AddBankAccountScreenUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * A boolean flow kept apart from uiState.isProgress; setInProgress changes only this flow, so
     * the save path sets both flags itself.
     */
    private val progressState = MutableStateFlow(false)
    val progressStateFlow = progressState.asStateFlow()

    /**
     * Validating the empty default number means the form starts with the account-number error text
     * filled in and Save disabled.
     */
    init {
        validateAccountNumber()
    }

    fun setInProgress(inProgress: Boolean) {
        progressState.update { inProgress }
    }

    /**
     * For "" the error becomes the hint_bank_account_number_error string and Save stays off; for
     * "1234" the error is "" and Save turns on. Any non-empty text passes.
     */
    fun validateAccountNumber() {
        val accountNumberError = if (uiState.value.bankAccountNumber.isEmpty()) {
            stringProvider.getString3(R.string.hint_bank_account_number_error)
        } else {
            ""
        }
        uiState.value = uiState.value.copy(bankAccountNumberError = accountNumberError)
        updateSaveButtonState()
    }

    /**
     * Reads the error written just before it, so it must run after validateAccountNumber updates
     * bankAccountNumberError, or it would use the previous error.
     */
    fun updateSaveButtonState() {
        uiState.value = uiState.value.copy(
            saveButtonEnabled = (uiState.value.bankAccountNumber.isNotEmpty()) &&
                    (uiState.value.bankAccountNumberError.isEmpty())
        )
    }

    /**
     * Success carries the name, Failure the account number and Pending the routing number. Only
     * the Failure branch revalidates, so name and routing edits never change saveButtonEnabled.
     */
    fun handleEvent(screenValue: ScreenValue) {
        when (screenValue) {
            is ScreenValue.Success -> uiState.value = uiState.value.copy(
                bankAccountName = screenValue.value
            )
            is ScreenValue.Failure -> {
                uiState.value = uiState.value.copy(
                    bankAccountNumber = screenValue.value
                )
                validateAccountNumber()
            }
            is ScreenValue.Pending -> uiState.value = uiState.value.copy(
                bankRoutingNumber = screenValue.value
            )
        }
    }

    /**
     * Sets showNoNetworkAlert, not isShowErrorDialog, even though the name says error dialog.
     */
    fun setShowErrorDialog(status : Boolean) {
        uiState.update { current -> current.copy(showNoNetworkAlert = status) }
    }

    /**
     * The connectivity check runs before anything is launched; when offline, only the no-network
     * alert flag is set and the store is never called.
     */
    fun saveBankAccount() {
        if (!networkConnectivityObserver.isConnected()) {
            setShowErrorDialog(true)
        } else {
            setInProgress(true)
            viewModelScope.launch(dispatcher) {
                // Turning Save off at the start means further taps cannot start a second save
                // while this one runs.
                uiState.update { it.copy(saveButtonEnabled = false, isProgress = true) }
                // 60 * 1000L is 60000 ms; if addOrUpdateBankAccount has not returned by then,
                // withTimeoutOrNull cancels it and yields null.
                val accountResult = withTimeoutOrNull(60 * 1000L) {
                    identityAndFinanceManager.addOrUpdateBankAccount(
                        uiState.value.bankAccountNumber,
                        uiState.value.bankRoutingNumber,
                        uiState.value.documentId,
                        uiState.value.bankAccountName
                    )
                }
                when (accountResult) {
                    is AddResult.AddSuccess -> {
                        setInProgress(false)
                        uiState.update { it.copy(saveButtonEnabled = true, isProgress = false) }

                        // With documentId null or empty the action is "added", otherwise "edited";
                        // the same test picks the snackbar status below.
                        kpiEventIdentityChanged.logIdentityChanged(
                            SensitiveDataType.BANK_ACCOUNT,
                            if (uiState.value.documentId.isNullOrEmpty()) "added" else "edited",
                            isSuccessEvent = true
                        )

                        sendEvent(
                            BankAccountNavigationEvent.NavigateBackOnResult(
                                status = if (uiState.value.documentId.isNullOrEmpty()) "SNACKBAR_MESSAGE" else "SNACKBAR_MESSAGE_DETAIL",
                                message = stringProvider.getString3(
                                    R.string.bank_account_saved
                                )
                            )
                        )
                    }

                    is AddResult.AddError -> {
                        val errorCode = accountResult.errorCode.toString()
                        setInProgress(false)
                        // Only the duplicate-account code replaces the sheet title and
                        // description. Other codes leave whatever is already in the state, which
                        // starts as the generic save-failed strings.
                        if (accountResult.errorCode == ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_BANK_ACCOUNT) {
                            uiState.update {
                                it.copy(
                                    errorBottomSheetTitle = R.string.save_failed_duplicate_alert_title,
                                    errorBottomSheetDesc = R.string.save_failed_duplicate_alert_description
                                )
                            }
                        }
                        kpiEventIdentityChanged.logIdentityChanged(
                            SensitiveDataType.BANK_ACCOUNT,
                            if (uiState.value.documentId.isNullOrEmpty()) "added" else "edited",
                            isSuccessEvent = false,
                            errorDetail = "error while adding bank account: $errorCode"
                        )
                        // Save is enabled again so the user can retry after closing the error
                        // dialog.
                        uiState.update {
                            it.copy(
                                saveButtonEnabled = true,
                                isProgress = false,
                                isShowErrorDialog = true
                            )
                        }
                        logger.info("error while adding bank account {}", errorCode)
                    }
                    // A timeout clears only progressState; no event is logged and nothing in
                    // uiState changes.
                    null -> setInProgress(false)
                }
            }
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(Companion::class.java.name)
    }

}
