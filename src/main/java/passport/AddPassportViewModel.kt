/*
 * Backs the add or edit passport screen with one state flow. If the constructor id passes
 * isValidValue, a coroutine on the injected dispatcher fetches the stored passport and fills the
 * form. Meanwhile, init loads the country list, validates the empty number and gives new documents
 * a default country. SavePassport reads lastFetchedState and isSaving and writes _uiState
 * directly, so state changes come from both classes.
 */
package passport

import alerts.isValidValue
import analytics.IdAndPasswordAnalyticsLogger
import analytics.events.IdentityEvents
import androidx.lifecycle.viewModelScope
import app.network.viewmodel.BaseViewModel
import app.util.NetworkMonitor
import app.util.ResourceProvider
import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.idpassword.countryinfo.CountryDataStore
import com.google.firebase.b_2
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.FetchResult
import identity.data.IdentityFinanceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * The constructor documentId is the passport to edit; one that isValidValue rejects means a new
 * passport with no fetch.
 */
class AddPassportViewModel(
    private val documentId: String,
    val kpiEventIdentityChanged: IdentityEvents,
    private val resourceProvider: ResourceProvider,
    val identityAndFinanceManager: IdentityFinanceManager,
    private val idAndPasswordAnalyticsEvent: IdAndPasswordAnalyticsLogger,
    private val dispatcher: CoroutineDispatcher,
    private val countryDataStore: CountryDataStore,
    private val networkConnectivityObserver: NetworkMonitor,
) : BaseViewModel<PassportNavEvent>(networkConnectivityObserver) {

    /**
     * SavePassport updates this flow directly; the first value carries the checked id, so
     * documentId is "" for a new passport.
     */
    val _uiState = MutableStateFlow(
        AddPassportScreenUiState(documentId = getDocumentId())
    )
    val uiState = _uiState.asStateFlow()

    // State as last loaded from the vault, used to detect unchanged saves
    var lastFetchedState = AddPassportScreenUiState()

    companion object {
        val LOG = LoggerFactory.getLogger(Companion::class.java.name)
    }

    /**
     * Only setSaving writes this flag; SavePassport sets it false on every outcome of a save.
     */
    val _isSaving = MutableStateFlow(false)
    val isSaving = _isSaving.asStateFlow()

    private fun getDocumentId(): String {
        return if (isValidValue(documentId)) {
            documentId
        } else {
            ""
        }
    }

    fun setSaving(value: Boolean) {
        _isSaving.update { value }
    }

    /**
     * Writes the given value into showNoNetworkAlert only; no other field changes.
     */
    fun setLoading(value: Boolean) {
        _uiState.update { state ->
            state.copy(
                showNoNetworkAlert = value,
            )
        }
    }

    init {

        // The fetch runs on the injected dispatcher, so its values may land after the steps below
        // and overwrite the number, country and save flag they set.
        if (isValidValue(documentId)) {
            viewModelScope.launch(
                dispatcher,
                block = {
                    val result = identityAndFinanceManager.findDocument(
                        documentId = documentId,
                        SdkDVSecurityPersonalDocumentType.PASSPORT
                    )
                    when (result) {
                        is FetchResult.FetchSuccess -> {
                            val document = result.result
                            document?.passportProfile?.let {
                                val id = it.mId
                                val passportNumber = it.mPassportNumber!!
                                // Each present date goes through b_2.U with the pattern "MMM dd,
                                // yyyy"; a missing date becomes "", the same as an empty form
                                // field.
                                val doi =
                                    it.mDateOfIssue?.let { date -> b_2.U(date, "MMM dd, yyyy") }
                                        ?: ""
                                val doe = it.mDateOfExpiry?.let { date -> b_2.U(date, "MMM dd, yyyy") }
                                    ?: ""
                                val countryCode = it.mCountryCode!!
                                // The form shows the name looked up from the stored code and keeps
                                // both in state.
                                val country =
                                    countryDataStore.getCountryNameByCode(countryCode).toString()
                                val skippedValidation = it.mSkippedValidation
                                val monitoringGuid = it.mMonitoringGuid

                                // A loaded passport counts as valid: the number and country errors
                                // are cleared and save is enabled without rerunning
                                // validatePassportNumber.
                                _uiState.update { state ->
                                    state.copy(
                                        passportNumber = passportNumber,
                                        dateOfIssue = doi,
                                        dateOfExpiry = doe,
                                        country = country,
                                        countryCode = countryCode,
                                        passportNumberError = "",
                                        countryError = "",
                                        saveButtonEnabled = true,
                                        documentId = id,
                                        skippedValidation = skippedValidation,
                                        monitoringGuid = monitoringGuid
                                    )
                                }
                                // Only the fields SavePassport compares, plus the id, are copied.
                                // For example, editing just the expiry date makes dateOfExpiry
                                // differ and lets the save through.
                                lastFetchedState = lastFetchedState.copy(
                                    passportNumber = passportNumber,
                                    dateOfIssue = doi,
                                    dateOfExpiry = doe,
                                    country = country,
                                    countryCode = countryCode,
                                    documentId = id
                                )
                            }
                        }

                        is FetchResult.FetchError -> {
                            // A failed fetch is only logged; the form keeps its empty values and
                            // the validation error set below.
                            LOG.info("error while getting passport details", result.errorCode)
                        }

                        else -> {
                            // no-op
                        }
                    }
                }
            )
        }

        // Country names come from the store at once, before the fetch may finish.
        _uiState.value = _uiState.value.let {
            it.copy(
                countryProviderList = countryDataStore.getCountryNames()
            )
        }
        // This runs on the empty starting number, so a new form opens with the number error shown
        // and save disabled.
        validatePassportNumber()

        // New documents default to the United States
        if (_uiState.value.documentId.isNullOrEmpty()) {
            // documentId here is still the constructor id, so edits skip this default even before
            // the fetch returns; ifBlank keeps any country already set.
            _uiState.value = _uiState.value.let {
                it.copy(
                    country = it.country.ifBlank { "United States" },
                    countryCode = it.countryCode.ifBlank { "US" }
                )
            }
        }
    }

    /**
     * Save needs a non-empty number and country and no number or country error; dates are not
     * checked. For example, number "X1" with country "" gives false.
     */
    fun updateSaveEnabled() {
        val hasInputFields =
            _uiState.value.passportNumber.isNotEmpty() && _uiState.value.country.isNotEmpty()
        val allErrorsEmpty = _uiState.value.passportNumberError.isEmpty()
                && _uiState.value.countryError.isEmpty()
        _uiState.value = _uiState.value.copy(
            saveButtonEnabled = hasInputFields && allErrorsEmpty
        )
    }

    /**
     * A blank number, including one of spaces only, sets the localized error; any other text
     * clears it.
     */
    fun validatePassportNumber() {
        _uiState.value = _uiState.value.let {
            it.copy(
                passportNumberError = if (it.passportNumber.isBlank())
                    resourceProvider.getString(R.string.add_passport_number_error_message)
                else
                    ""
            )
        }
        updateSaveEnabled()
    }
}
