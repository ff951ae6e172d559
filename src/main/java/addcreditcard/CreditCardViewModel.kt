/*
 * Holds the editable state of the add-card screen, seeded from constructor arguments and exposed
 * read-only as formState. Seeding clears any argument that fails isValidValue and turns dashes in
 * the expiry date into slashes; init then fills in the required-field error messages and derives
 * saveButtonEnabled from them. Each validator writes one error string and then recomputes save
 * availability, so the button state follows the latest validation. A separate flow tracks whether
 * a submission is under way.
 */
package addcreditcard

import alerts.isValidValue
import analytics.events.IdentityEvents
import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.util.NetworkMonitor
import app.util.ResourceProvider
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory

class CreditCardViewModel(
    documentId: String,
    creditCardNickName: String,
    creditCardHolderName: String,
    creditCardNumber: String,
    creditCardSecurityCode: String,
    expiryDate: String,
    private val repository: ResourceProvider,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val identityAndFinanceManager: DocumentStore,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val networkConnectivityObserver: NetworkMonitor,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModel<CreditCardUiEvent>(networkConnectivityObserver) {
    
    /**
     * Each seeded field falls back to an empty string when isValidValue rejects it, and the PIN
     * always starts empty. Every '-' in the expiry date becomes '/', so MM-YY is stored as MM/YY.
     */
    private val _formState = MutableStateFlow(
            AddCreditCardScreenUiState(
                documentId = if (documentId.isValidValue) documentId else "",
                creditCardNickName = if (creditCardNickName.isValidValue) creditCardNickName else "",
                creditCardName = if (creditCardHolderName.isValidValue) creditCardHolderName else "",
                creditCardNumber = if (creditCardNumber.isValidValue) creditCardNumber else "",
                creditCardSecurityCode = if (creditCardSecurityCode.isValidValue) creditCardSecurityCode else "",
                creditCardPin = "",
                creditCardExpiryDate = if (expiryDate.isValidValue) expiryDate.replace(
                    '-',
                    '/'
                ) else ""
            )
        )
    val formState: StateFlow<AddCreditCardScreenUiState> = _formState.asStateFlow()

    /**
     * Submission flag kept apart from formState; setSubmitting writes it and the screen can
     * observe it through isSubmittingFlow.
     */
    private val _isSubmitting = MutableStateFlow(false)
    val isSubmittingFlow: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    /**
     * Order matters: each validator below recomputes save availability after writing its error, so
     * the final enabled state reflects all three checks, while the first call alone sees no error
     * strings yet.
     */
    init {
        updateSaveAvailability()
        validateCardNumber()
        validateCardHolderName()
        validateExpiryDate()
    }

    private fun setSubmitting(isLoading: Boolean) {
        _isSubmitting.update { isLoading }
    }

    /**
     * Save is enabled only when name, number and expiry are all non-empty and none of their error
     * strings is set; the security code is not checked. Example: name "A", number "4", expiry ""
     * gives false.
     */
    private fun updateSaveAvailability() {
        _formState.value = _formState.value.copy(
            saveButtonEnabled = _formState.value.creditCardName.isNotEmpty()
                    && _formState.value.creditCardNumber.isNotEmpty()
                    && _formState.value.creditCardExpiryDate.isNotEmpty()
                    && _formState.value.creditCardNameError.isEmpty()
                    && _formState.value.creditCardNumberError.isEmpty()
                    && _formState.value.creditCardExpiryDateError.isEmpty()
        )
    }

    /**
     * Changes only the isShowErrorDialog flag, applied through update on the state flow.
     */
    private fun setSaveAvailable(isShowErrorDialog: Boolean) {
        _formState.update {
            it.copy(
                isShowErrorDialog = isShowErrorDialog
            )
        }
    }

    /**
     * An empty holder name gets the resource error text and any non-empty name clears it; save
     * availability is then recomputed with the new error.
     */
    private fun validateCardHolderName() {
        _formState.value = _formState.value.copy(
            creditCardNameError = if (_formState.value.creditCardName.isEmpty()) repository.getString(R.string.card_holder_name_error) else ""
        )
        updateSaveAvailability()
    }

    /**
     * Same empty-only rule applied to the card number; no length or digit check is made here.
     */
    private fun validateCardNumber() {
        _formState.value = _formState.value.copy(
            creditCardNumberError = if (_formState.value.creditCardNumber.isEmpty()) repository.getString(R.string.card_number_error) else ""
        )
        updateSaveAvailability()
    }

    /**
     * Flags only an empty expiry date; its format is not parsed.
     */
    private fun validateExpiryDate() {
        _formState.value = _formState.value.copy(
            creditCardExpiryDateError = if (_formState.value.creditCardExpiryDate.isEmpty()) repository.getString(R.string.expired_date_error) else ""
        )
        updateSaveAvailability()
    }

    companion object {
        /**
         * Logger named after the nested LogSource class.
         */
        private val LOG: Logger = LoggerFactory.getLogger(LogSource::class.java.name)
    }

    private class LogSource

}
