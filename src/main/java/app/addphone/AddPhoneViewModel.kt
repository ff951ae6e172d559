/*
 * Holds the add-phone form in a state flow and recomputes the field errors and the save-button
 * state whenever a field changes. onEvent routes each message variant to one field. A failure sets
 * the name, a success sets the country code and revalidates it, and a warning sets the number and
 * revalidates it. Each validator writes an error string for an empty field and then calls
 * updateSubmitEnabled, which derives the button state from the fields and errors together. Callers
 * toggle the separate saving flag and the error-sheet flag directly.
 */
package app.addphone

import app.network.viewmodel.BaseViewModel
import app.util.NetworkMonitor
import app.util.ResourceProvider
import analytics.events.IdentityEvents
import app.analytics8.ElementAnalyticsLogger
import com.att.mobilesecurity.R
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory

class AddPhoneViewModel(
    val resources: ResourceProvider,
    val kpiEventIdentityChanged: IdentityEvents,
    val identityAndFinanceManager: DocumentStore,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val networkConnectivityObserver: NetworkMonitor,
    private val dispatcher: CoroutineDispatcher
) : BaseViewModel<AddPhoneEvent>(networkConnectivityObserver) {

    /**
     * Left public so that savePhone in this package can update it; uiState is the read-only view
     * of the same flow.
     */
    val mutableUiState = MutableStateFlow(AddPhoneScreenUiState())
    val uiState = mutableUiState.asStateFlow()
    private val mutableSaving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = mutableSaving.asStateFlow()

    /**
     * Running both validators at construction makes the errors and the save button match the
     * initial field values before any event arrives.
     */
    init {
        validatePhoneNumber()
        validateCountryCode()
    }

    fun onEvent(phoneEvents: ResultMessage) {
        // The name branch runs no validator, so a name change leaves the errors and the button
        // state untouched.
        when (phoneEvents) {
            is ResultMessage.ResultFailure ->
                mutableUiState.value = mutableUiState.value.copy(
                    phoneName = phoneEvents.message,
                )
            is ResultMessage.ResultSuccess -> {
                mutableUiState.value = mutableUiState.value.copy(
                    phoneCountryCode = phoneEvents.message,
                )

                validateCountryCode()
            }
            is ResultMessage.ResultWarning -> {
                mutableUiState.value = mutableUiState.value.copy(
                    phoneNumber = phoneEvents.message
                )

                validatePhoneNumber()
            }
        }
    }

    /**
     * savePhone resets this to false on every outcome, including a timeout.
     */
    fun setSaving(saving: Boolean) {
        mutableSaving.update { saving }
    }

    fun setShowErrorBottomSheet(show: Boolean) {
        mutableUiState.update {
            it.copy(
                isShowErrorBottomSheet = show
            )
        }
    }

    /**
     * A valid field gets an empty string rather than null, because updateSubmitEnabled tests the
     * errors with isEmpty.
     */
    fun validateCountryCode() {
        mutableUiState.value = mutableUiState.value.copy(
            phoneCountryCodeError =
                if (mutableUiState.value.phoneCountryCode.isNotEmpty()) ""
                else resources.getString(R.string.add_phone_empty_country_code_error)
        )

        updateSubmitEnabled()
    }

    fun validatePhoneNumber() {
        mutableUiState.value = mutableUiState.value.copy(
            phoneNumberError =
                if (mutableUiState.value.phoneNumber.isNotEmpty()) ""
                else resources.getString(R.string.add_phone_empty_number_error)
        )

        updateSubmitEnabled()
    }

    /**
     * The button is enabled only when both fields are non-empty and both errors are blank. For
     * example, a country code of "1" and a number of "" gives false.
     */
    fun updateSubmitEnabled() {
        val phoneCountryCodeIsNotEmpty = mutableUiState.value.phoneCountryCode.isNotEmpty()
        val phoneNumberIsNotEmpty = mutableUiState.value.phoneNumber.isNotEmpty()
        val noErrors =
            mutableUiState.value.phoneCountryCodeError.isEmpty() and
                mutableUiState.value.phoneNumberError.isEmpty()

        mutableUiState.value = mutableUiState.value.copy(
            saveButtonEnabled = phoneCountryCodeIsNotEmpty and phoneNumberIsNotEmpty and noErrors
        )
    }

    companion object {
        /**
         * Used by savePhone to log the error branch.
         */
        val logger = LoggerFactory.getLogger(Companion::class.java.name)
    }
}
