/*
 * Holds the editable state of a driver license form and saves it through DocumentStore.
 * Constructor values seed a MutableStateFlow, and a fixed snapshot of the same values is kept for
 * later comparison. The init block loads the country list, fills country defaults for new records,
 * then validates. saveDriverLicense reads the current state and checks it against the snapshot. It
 * then calls convertDocument under a timeout and maps the result to UI flags, analytics and a
 * navigation event.
 */
package app.driverlicense

import app.account.SensitiveDataType
import alerts.isValidValue
import app.analytics8.ElementAnalyticsLogger
import androidx.lifecycle.viewModelScope
import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.idpassword.countryinfo.CountryDataStore
import com.google.firebase.b_2
import identity.data.DocumentStore
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import analytics.events.IdentityEvents
import com.peltara.shaded.slf4j.LoggerFactory
import app.util.NetworkMonitor
import app.util.ResourceProvider
import app.vault.api.DocumentResult
import app.vault.api.DriverLicenseItem
import app.network.viewmodel.BaseViewModel

/**
 * view model for DL.
 */
class AddDriverLicenseViewModel(
    documentId: String,
    private val drivingLicenseNumber: String,
    monitoringGuid: String?,
    skippedValidation: Boolean?,
    countryName: String,
    countryCode: String,
    stateName: String,
    expiryDate: String,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val stringResolver: ResourceProvider,
    private val identityAndFinanceManager: DocumentStore,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val ioDispatcher: CoroutineDispatcher,
    private val countryDataStore: CountryDataStore,
    private val networkConnectivityObserver: NetworkMonitor,
) : BaseViewModel<NavigationState>(networkConnectivityObserver) {
    /**
     * Each field falls back to an empty string when isValidValue rejects the input. The license
     * number error is filled in from the start whenever the number fails that check.
     */
    private val _state = MutableStateFlow(
        value = AddDriverLicenseUiState(
            driverLicenseNumber = if (drivingLicenseNumber.isValidValue()) drivingLicenseNumber else "",
            documentId = if (documentId.isValidValue()) documentId else "",
            dateOfExpiry = if (expiryDate.isValidValue()) b_2.U(Date(expiryDate), "MM/dd/yyyy") else "",
            country = if (countryName.isValidValue()) countryName else "",
            countryCode = if (countryCode.isValidValue()) countryCode else "",
            state = if (stateName.isValidValue()) stateName else "",
            driverLicenseNumberError = if (drivingLicenseNumber.isValidValue()) "" else (stringResolver.getString(R.string.driver_license_number_error)),
            monitoringGuid = if (monitoringGuid != null && monitoringGuid.isValidValue()) monitoringGuid else null,
            skippedValidation = skippedValidation,
        ),
    )
    val uiState = _state.asStateFlow()

    /**
     * The snapshot that saveDriverLicense compares against to detect an unchanged save.
     * countryCode is not passed here, so the comparison uses whatever default
     * AddDriverLicenseUiState declares for it.
     */
    private val originalState = AddDriverLicenseUiState(
        driverLicenseNumber = (if (!drivingLicenseNumber.isValidValue()) "" else drivingLicenseNumber),
        country = (if (!countryName.isValidValue()) "" else countryName),
        state = (if (!stateName.isValidValue()) "" else stateName),
        dateOfExpiry = if (expiryDate.isValidValue()) b_2.U(Date(expiryDate), "MM/dd/yyyy") else "",
    )

    /**
     * Kept separate from the form state; each exit from saveDriverLicense calls setLoading(false).
     */
    private val _isLoading = MutableStateFlow(value = false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * The order matters: the country list and defaults are written before validateFields, which
     * reads the final license number.
     */
    init {
        _state.value = _state.value.copy(
            countryProviderList = countryDataStore.getCountryNames(),
        )
        // An empty documentId is treated as a new record. Only then are a blank country and code
        // replaced with "United States" and "US"; an edited record keeps the values it was given.
        _state.value.documentId
            .also { docId ->
                if (docId.isNullOrEmpty()) {
                    _state.value.copy(
                        country = if (_state.value.country.isBlank()) "United States" else _state.value.country,
                        countryCode = if (_state.value.countryCode.isBlank()) "US" else _state.value.countryCode,
                    ).also { updateState -> _state.value = updateState }
                }
            }
        // Sets the initial error text and whether the save button is enabled.
        validateFields()
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(Companion::class.java.name)
    }

    private fun setLoading(loading: Boolean) = _isLoading.update { loading }

    /**
     * Shows or hides the no-network alert through showNoNetworkAlert.
     */
    fun setAlertVisible(alertVisible: Boolean) {
        _state.update {
            it.copy(
                showNoNetworkAlert = alertVisible,
            )
        }
    }

    /**
     * Saving runs in viewModelScope, so it is cancelled when the view model is cleared. deepLink
     * is only passed on to the navigation event after a successful save.
     */
    fun saveDriverLicense(deepLink: String) {
        viewModelScope.launch {
            // The button is disabled and progress shown before any check. The duplicate, success
            // and failure branches re-enable it.
            _state.update {
                it.copy(
                    saveButtonEnabled = false,
                    isProgress = true,
                )
            }

            val currentState = uiState.value
            // If the license number, country, country code, state and expiry all match the
            // snapshot, the store is never called. For example, opening a record and saving
            // without edits shows the duplicate alert instead.
            if (currentState.driverLicenseNumber == originalState.driverLicenseNumber &&
                currentState.country == originalState.country &&
                currentState.countryCode == originalState.countryCode &&
                currentState.state == originalState.state &&
                currentState.dateOfExpiry == originalState.dateOfExpiry
            ) {
                setLoading(loading = false)
                _state.update {
                    it.copy(
                        saveButtonEnabled = true,
                        isProgress = false,
                        showErrorBottomSheet = true,
                        errorBottomSheetTitle = R.string.save_failed_duplicate_alert_title,
                        errorBottomSheetDesc = R.string.save_failed_duplicate_alert_description,
                    )
                }
                return@launch
            }

            when (
                val result =
                    withTimeoutOrNull(60000L) {
                        // The item is built from uiState at call time, not from currentState. The
                        // last three arguments are passed as an empty string, false and null.
                        identityAndFinanceManager.convertDocument(
                            DriverLicenseItem(
                                licenseNumber = uiState.value.driverLicenseNumber,
                                countryCode = uiState.value.countryCode,
                                state = uiState.value.state,
                                expiryDate = b_2.T(
                                    uiState.value.dateOfExpiry,
                                    "MM/dd/yyyy",
                                ),
                                documentId = uiState.value.documentId,
                                "",
                                false,
                                null,
                            ),
                        )
                    }
            ) {
                is DocumentResult.Success<*> -> {
                    setLoading(loading = false)
                    _state.update {
                        it.copy(
                            saveButtonEnabled = true,
                            isProgress = false,
                        )
                    }
                    // The action is "edited" when a documentId exists and "added" otherwise. The
                    // third argument marks the outcome as successful.
                    kpiEventIdentityChanged.logIdentityChanged(
                        SensitiveDataType.DRIVERS_LICENSE,
                        if (!_state.value.documentId.isNullOrEmpty()) "edited" else "added",
                        true,
                    )

                    // Sends the navigation event through BaseViewModel so the screen can go back
                    // after saving.
                    sendEvent(
                        NavigationState.NavigateBackOnSaved(deepLink),
                    )
                }

                is DocumentResult.Failure<*> -> {
                    // The error code becomes text that feeds both the analytics message and the
                    // log line.
                    val logTag = "${result.errorCode}"
                    setLoading(loading = false)
                    _state.update {
                        it.copy(
                            saveButtonEnabled = true,
                            isProgress = false,
                            showErrorBottomSheet = true,
                            errorBottomSheetTitle = R.string.save_failed_alert_title,
                            errorBottomSheetDesc = R.string.save_failed_alert_desc,
                        )
                    }
                    // Logs the same edited/added action as the success branch, with the outcome
                    // set to false and a message carrying the error code.
                    kpiEventIdentityChanged.logIdentityChanged(
                        SensitiveDataType.DRIVERS_LICENSE,
                        if (!_state.value.documentId.isNullOrEmpty()) "edited" else "added",
                        false,
                        "error while adding driver's license: $logTag",
                    )
                    LOG.info("error while adding DL {}", logTag)
                }

                // On timeout this branch clears only the loading flag.
                null -> setLoading(false)
            }
        }
    }

    /**
     * A blank number such as "   " sets the error text. Save stays disabled because the error is
     * non-empty, even though the text itself is not empty.
     */
    private fun validateFields() {
        val licenseNumberError =
            if (_state.value.driverLicenseNumber.isBlank()) {
                stringResolver.getString(
                    R.string.driver_license_number_error,
                )
            } else {
                ""
            }

        _state.value = _state.value.copy(
            driverLicenseNumberError = licenseNumberError,
        )
        // This assignment runs after the error is written above, so it reads the error just
        // computed.
        _state.value = _state.value.copy(
            saveButtonEnabled = _state.value.driverLicenseNumber.isNotEmpty() && _state.value.driverLicenseNumberError.isEmpty(),
        )
    }
}
