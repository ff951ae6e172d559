/*
 * Holds the state behind an address details screen: getAddress loads one address document by id
 * into an immutable UI state flow, and deleteAddress later acts on the document id stored there,
 * so a load must come before a delete for it to target the right record. Both run as coroutines on
 * the injected dispatcher within viewModelScope, so they are cancelled when the view model is
 * cleared. Outcomes are reported through the state flows, identity KPI logging and one-off events
 * sent through the base class.
 */
package addressdetails

import analytics.events.IdentityEvents
import androidx.lifecycle.viewModelScope
import app.account.AppScreen
import app.account.SensitiveDataType
import app.account.UiElementType
import app.analytics8.ElementAnalyticsLogger
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory as LogFactory
import app.network.viewmodel.BaseNetworkStateChangeViewModel
import app.toast.analytics.ToastReporter
import app.util.NetworkMonitor
import app.util.ResourceProvider
import com.att.mobilesecurity.compose.idpassword.countryinfo.CountryDataStore
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.shaded.slf4j.Logger
import document.DeleteResult
import document.FetchResult
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class AddressDetailsViewModel(
    private val resourceProvider: ResourceProvider,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val identityAndFinanceManager: DocumentStore,
    toastViewEvent: ToastReporter,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val networkConnectivityObserver: NetworkMonitor,
    private val dispatcher: CoroutineDispatcher,
    private val countryDataStore: CountryDataStore,
) : BaseNetworkStateChangeViewModel<AddressDetailsEvent>(networkConnectivityObserver) {

    private val _uiState = MutableStateFlow(AddressDetailsUiState())
    val uiState: StateFlow<AddressDetailsUiState> = _uiState.asStateFlow()
    /**
     * This flag is separate from isDeleteProgress in the UI state; it starts false and only
     * setLoading changes it.
     */
    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()

    fun setLoading(isVisible: Boolean) {
        _loadingState.update {
            isVisible
        }
    }

    /**
     * Showing the no-network dialog always hides the delete dialog, and calling this with false
     * hides both.
     */
    fun setDialogVisible(isVisible: Boolean) {
        _uiState.update {
            it.copy(showDeleteDialog = false, showNoNetwork = isVisible)
        }
    }

    /**
     * Each tap is logged against the address details screen as a button with default sub-type
     * parameters; only the element name and result vary.
     */
    private fun trackButtonTap(elementName: String, eventResult: String) {
        idAndPasswordAnalyticsEvent.logButtonTap(
            AppScreen.ADDRESS_DETAILS.value,
            elementName,
            UiElementType.BUTTON.type,
            eventResult,
            elementSubType = ElementAnalyticsLogger.defaultParams
        )
    }

    /**
     * documentId is read from the current state when the call is made, so it holds only what
     * getAddress last stored there. Success and error both clear progress and loading, log the KPI
     * with a true or false flag, and send a navigate-back event carrying a localized message.
     */
    fun deleteAddress() {
        viewModelScope.launch(dispatcher) {
            _uiState.update {
                it.copy(isDeleteProgress = true)
            }
            // Gives up after 60 seconds and yields null
            val fetchResult =
                withTimeoutOrNull(60000L) { identityAndFinanceManager.getDocumentDetails(documentId = uiState.value.documentId,
                    type = SdkDVSecurityPersonalDocumentType.ADDRESS) } //core api call
            // A timeout reaches the null branch; on that path isDeleteProgress stays as set above
            // and no event or KPI is sent.
            when (fetchResult) {
                is DeleteResult.DeleteSuccess -> {
                    setLoading(false)
                    _uiState.update {
                        it.copy(isDeleteProgress = false)
                    }
                    kpiEventIdentityChanged.logIdentityChanged(SensitiveDataType.ADDRESS, "deleted", true)
                    sendEvent(
                        AddressDetailsEvent.NavigateBackOnDeleteOnResult(
                            resourceProvider.getString(com.att.mobilesecurity.R.string.address_deleted)
                        )
                    )
                }

                is DeleteResult.DeleteError -> {
                    // The code is turned into text for the KPI reason, so code 500 gives "error
                    // while deleting address: 500".
                    val errorCode = fetchResult.errorCode.toString()
                    setLoading(false)
                    _uiState.update {
                        it.copy(isDeleteProgress = false)
                    }
                    kpiEventIdentityChanged.logIdentityChanged(
                        SensitiveDataType.ADDRESS, "deleted", false,
                        "error while deleting address: $errorCode"
                    )
                    sendEvent(
                        AddressDetailsEvent.NavigateBackOnDeleteOnResult(
                            resourceProvider.getString(com.att.mobilesecurity.R.string.address_delete_failed)
                        )
                    )
                    LOG.info("error while removing address", errorCode)
                }

                null -> {
                    //Timeout
                    setLoading(false)
                    // No ui
                }
            }
        }
    }

    /**
     * Looks up one address document and copies its profile fields into the UI state; a fetch error
     * is only logged and leaves the state unchanged.
     */
    fun getAddress(addressId: String) {
        viewModelScope.launch(dispatcher) {
            val fetchResult =
                identityAndFinanceManager.findDocument(addressId, SdkDVSecurityPersonalDocumentType.ADDRESS)
            when (fetchResult) {
                is FetchResult.FetchSuccess -> {
                    // If the detail or its profile is missing, every text field falls back to an
                    // empty string, but documentId is still set to addressId so a later delete
                    // targets it.
                    val addressDetail = fetchResult.result as SdkDVSecurityPersonalDocumentDetail?
                    val addressProfile = addressDetail?.addressProfile
                    // The country field holds a display name looked up by code through the country
                    // data store, while countryCode keeps the raw code.
                    _uiState.value = uiState.value.copy(
                        name = addressProfile?.mLabel ?: "",
                        firstLine = addressProfile?.mAddressLine1 ?: "",
                        secondLine = addressProfile?.mAddressLine2 ?: "",
                        city = addressProfile?.mCity ?: "",
                        country = "${countryDataStore.getCountryNameByCode("${addressProfile?.mCountry}")}",
                        countryCode = addressProfile?.mCountry ?: "",
                        state = addressProfile?.mState ?: "",
                        postalCode = addressProfile?.mPostalCode ?: "",
                        documentId = addressId
                    )
                }

                is FetchResult.FetchError -> {
                    LOG.info("error while getting address", fetchResult.errorCode)
                }
            }
        }
    }

    companion object {
        /**
         * One logger is shared by all instances and is named after the nested LogTag class.
         */
        val LOG: Logger = LogFactory.getLogger(LogTag::class.java.name)
    }

    class LogTag
}
