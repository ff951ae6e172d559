/*
 * Holds the state of a data-import screen and runs imports of a user-picked file through
 * ImportRepository. On construction it loads the providers off the main thread, making the first
 * one both the preselected and the selected provider, and builds the file picker's MIME filter
 * from the state's import formats. importFile reads the file URI and type from the current state
 * and hands them, with the password and a provider code, to the repository. On success it stores
 * the result in SharedImportDataModel and then runs the caller's callback on the main thread. In
 * every outcome it reports analytics, and on failure it shows either a password error or an
 * invalid-file snackbar.
 */
package app.lorririx

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import account.UserAction
import alerts.UiEventBus
import app.analytics8.ElementAnalyticsLogger
import android.app.Application
import androidx.lifecycle.viewModelScope
import selsabex.biometric.BiometricAlteFenHelper
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import app.evrato.AlteFenHelper
import analytics.events.VaultUnlockEvents
import identity.data.ImportRepository
import app.importcomplete.SharedImportDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.nonetwork.NoNetworkUiState
import app.analytics.password.AccountsImportNumbers
import app.analytics.password.PasswordAccountAnalytics
import app.toast.analytics.ToastReporter
import app.toast.analytics.ToastViewRequiredData
import app.ui2.SnackbarComposables
import app.util.NetworkMonitor
import app.util.ResourceProvider
import util.unboxOrFalse
import app.network.viewmodel.BaseViewModel
import app.network.viewmodel.NetworkStateCallback
import evrato.adapter.webaccount.ImportErrorType
import webaccount.ImportResult
import java.util.HashMap
import java.util.Locale

/**
 * Repository calls and analytics counting run on the injected ioDispatcher, and the network
 * monitor goes to BaseViewModel.
 */
class LorriRixViewModel constructor(
    private val context: Application,
    private val stringProvider: ResourceProvider,
    private val alteFenRepository: AlteFenHelper,
    private val webAccountManager: ImportRepository,
    private val fileImportHelper: BiometricAlteFenHelper,
    private val sharedImportDataModel: SharedImportDataModel,
    private val kpiEventPasswordAccountChange: PasswordAccountAnalytics,
    private val kpiEventVaultUnlock: VaultUnlockEvents,
    private val toastViewEvent : ToastReporter,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val networkConnectivityObserver: NetworkMonitor,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<NetworkStateCallback>(
    monitor = networkConnectivityObserver
) {
    /**
     * The single screen state; every change goes through copy or update, so fields not named in a
     * given copy keep their values.
     */
    private val _uiState = MutableStateFlow(ImportDataScreenUiState())
    val uiState = _uiState.asStateFlow()
    /**
     * Starts with all three NoNetworkUiState flags false; nothing in this class changes it.
     */
    val _flagsState = MutableStateFlow(NoNetworkUiState(false, false, false))
    val flagsState = _flagsState.asStateFlow()
    private val logger = q01.c_2.c(LorriRixViewModel::class.java)

    init {
        // Runs on ioDispatcher, so the provider list can arrive after the MIME filter below has
        // already been written to the state.
        viewModelScope.launch(ioDispatcher) {
            // Each repository provider is copied field by field into an ImportProviderScreen for
            // the screen.
            webAccountManager.getAllProviders().let { allProviders ->
                val allFileFormatProviders = allProviders.mapNotNull { provider ->
                    ImportProviderScreen(
                        provider.displayName,
                        provider.code,
                        provider.providerFile,
                        provider.instruction,
                        provider.logoImage,
                        provider.formatType
                    )
                }
                // When no providers come back, the state is left untouched, so providerList and
                // the selections keep their defaults.
                if(allFileFormatProviders.isNotEmpty())
                _uiState.value = _uiState.value.copy(
                    providerList = allFileFormatProviders,
                    preSelectProvider = allFileFormatProviders[0],
                    selectedProvider = allFileFormatProviders[0]
                )

            }
        }
        // MIME types offered to the file picker for the supported import formats
        val list = mutableListOf<String>()
            // Reads importFormatList from the state as it is at this moment. The provider
            // coroutine above writes only providerList and the selections, never this list.
            uiState.value.importFormatList.forEach {
                // Each format adds its own MIME types. CSV adds two, so a list of [CSV, JSON]
                // gives ["text/csv", "text/comma-separated-values", "application/json"]. Types are
                // not de-duplicated, so two CSV entries would repeat both strings.
                when (it.formatType) {
                    ImportProvider.FormatType.CSV -> {
                        list.add("text/csv")
                        list.add("text/comma-separated-values")
                    }
                    ImportProvider.FormatType.JSON -> {
                        list.add("application/json")
                    }
                    ImportProvider.FormatType.FSK -> {
                        list.add("text/fsk")
                    }
                    ImportProvider.FormatType.XML -> {
                        list.add("text/xml")
                    }
                    ImportProvider.FormatType.TXT -> {
                        list.add("text/plain")
                    }
                    else -> {
                        // Any other format type falls back to the CSV MIME type.
                        list.add("text/csv")
                    }
                }
            }
        _uiState.update {
            it.copy(importFileFilter = list)
        }



    }

    /**
     * False when no file type has been set yet (fileType is null).
     */
    fun isJsonFormat() = uiState.value.fileType == ImportProvider.FormatType.JSON

    fun canSubmitPassword(inputPassword: String): Boolean {
        // All three must hold: a JSON file needs a non-empty filePassword in the state, the
        // entered password needs at least 8 characters, and a file must be uploaded. For example,
        // a TXT file with "abcdefgh" uploaded gives true, while a JSON file with an empty
        // filePassword gives false whatever is typed.
        return ((if(isJsonFormat()) uiState.value.filePassword.length > 0 else true) && inputPassword.length >= 8 && uiState.value.uploadedFileData != null)
    }

    fun importFile(password: String, providerCode: String, onDataImportSuccess: () -> Unit) {
        // Upper-casing lets a code such as "chrome" resolve to CHROME. The untouched providerCode
        // is lower-cased again later for the analytics "import_from" value.
        val providerCodeString = providerCode.uppercase()
        val importProviderCode = providerCodeOf(providerCodeString)
        viewModelScope.launch(ioDispatcher) {

            // The URI and type are taken from the state when the coroutine starts; later state
            // changes do not affect this import.
            val fileUri = uiState.value.fileUri
            val fileType = uiState.value.fileType
            if(fileUri != null && fileType != null) {

                when(val importResult = webAccountManager.importFromProvider(
                    importProviderCode,
                    fileUri,
                    fileType,
                    password
                )) {

                    is ImportResult.ImportSuccess -> {


                        // The error text and the import-started flag are cleared before the
                        // callback runs, so the next screen does not see a stale in-progress
                        // state.
                        _uiState.value = _uiState.value.copy(
                            filePasswordError = "",
                            isAlteFenFileImportStarted = false,
                        )
                        // Must be set before onDataImportSuccess so that whatever the callback
                        // opens can read the result from the shared model.
                        sharedImportDataModel.importResult = importResult.importResult

                            // The callback runs on Main because this coroutine is on ioDispatcher.
                            // The counting below resumes on the IO dispatcher once the callback
                            // returns.
                            withContext(Dispatchers.Main) {
                                onDataImportSuccess()
                            }

                        // Below code is to track import numbers for success and error records
                        var credentialsCount = 0
                        var creditCardCount = 0
                        var accountsCount = 0
                        // to pick the import success records based on only mType.
                        val hashTabForSuccessItems = HashMap<String, Int>()
                        // A null importResult yields an empty list, so every count stays zero.
                        val allSuccessItems =
                            importResult.importResult?.mImportSuccessLogList ?: emptyList()
                        // Tallies log entries per mType. For example, types Email, Email,
                        // CreditCard give {Email=2, CreditCard=1}.
                        for (log in allSuccessItems) {
                            if (hashTabForSuccessItems.containsKey(log.mType)) {
                                hashTabForSuccessItems.put(
                                    log.mType, hashTabForSuccessItems.getOrDefault(log.mType, 0) + 1
                                )
                            } else {
                                hashTabForSuccessItems.put(log.mType, 1)
                            }
                        }
                        // Every category in DATA_CATEGORIES is summed into credentialsCount, while
                        // "CreditCard" and "Account" are assigned directly because each key
                        // appears once. Unlisted types are ignored. With {Email=2, Phone=1,
                        // CreditCard=1} this gives credentials 3, cards 1, accounts 0.
                        for ((type, count) in hashTabForSuccessItems) {
                            when {
                                DATA_CATEGORIES.contains(type) -> {
                                    credentialsCount += count
                                }
                                type == "CreditCard" -> {
                                    creditCardCount = count
                                }
                                type == "Account" -> {
                                    accountsCount = count
                                }
                            }
                        }
                        // Arguments are positional: credentials, credit cards, then accounts.
                        val importData = AccountsImportNumbers(
                            credentialsCount,
                            creditCardCount,
                            accountsCount
                        )

                        // failedCount ends as the total number of error log entries. Grouping by
                        // type does not change the sum, so three error logs over two types still
                        // give 3.
                        var failedCount = 0
                        val hashTabForFailedItems = HashMap<String, Int>()
                        val allFailedItems =
                            importResult.importResult?.mImportErrorLogList ?: emptyList()
                        for (log in allFailedItems) {
                            if (hashTabForFailedItems.containsKey(log.mType)) {
                                hashTabForFailedItems.put(
                                    log.mType, hashTabForFailedItems.getOrDefault(log.mType, 0) + 1
                                )
                            } else {
                                hashTabForFailedItems.put(log.mType, 1)
                            }
                        }
                        for ((type, value) in hashTabForFailedItems) {
                            failedCount += value
                        }
                        // The failure total is passed as importNumberType, alongside the success
                        // breakdown.
                        kpiEventPasswordAccountChange.trackPasswordAccountChanged(
                            action = "import",
                            importData = importData,
                            importNumberType = failedCount,
                            importFrom = providerCode.lowercase(),
                            importedSuccessfully = true
                        )
                        // A success is reported with response code "200"; both failure paths below
                        // use "404".
                        trackImportEvent("Add the import file", UserAction.ADD_DATA_FILE_FOR_REPORT.value, "200")


                    }
                    is ImportResult.ImportError -> {
                        _uiState.value = _uiState.value.copy(
                            filePasswordError = "",
                            isAlteFenFileImportStarted = false,
                        )

                        // Only a JSON file with a crypto error is treated as a wrong file
                        // password, and it is shown inline through filePasswordError. Every other
                        // error, including other JSON errors, shows the invalid-file snackbar.
                        if(isJsonFormat() && (importResult.errorCode == ImportErrorType.ERROR_WITH_CRYPTO)) {
                            _uiState.update { it.copy(filePasswordError = stringProvider.getString(R.string.import_screen_file_password_is_invalid)) }
                        } else {
                            showInvalidFileError()
                        }
                        // Loading is switched off here only; the success path does not touch
                        // isLoading.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                            )
                        }
                        logger.error(
                            "${importResult.errorCode} FILE_ERROR  ${importResult.detail}"
                        )
                        // The repository's error code and detail go into the analytics errorCode
                        // text, while errorMessage stays a fixed phrase.
                        kpiEventPasswordAccountChange.trackPasswordAccountChanged(
                            action = "import",
                            importFrom = providerCode.lowercase(),
                            importedSuccessfully = false,
                            errorCode = "Error while importing data to data vault: " + importResult.errorCode + " details: " + importResult.detail,
                            errorMessage = "Error occurred while importing data",
                        )
                        trackImportEvent("Add the import file", UserAction.ADD_DATA_FILE_FOR_REPORT.value, "404")
                    }
                }

            } else {
                // Without both a URI and a file type the repository is never called. The import
                // flag is cleared, and the attempt is reported and shown as an invalid file.
                _uiState.value = _uiState.value.copy(
                    isAlteFenFileImportStarted = false,
                )
                trackImportEvent("Add the import file", UserAction.ADD_DATA_FILE_FOR_REPORT.value, "404")
                showInvalidFileError()
            }

        }

    }

    /**
     * import_from is the lower-cased fileProviderType, or "" when none is set. import_format comes
     * from formatDisplayName, where a missing uploaded file counts as not protected.
     */
    fun trackImportEvent(elementName: String, elementLocation: String, responseCode: String) {
        idAndPasswordAnalyticsEvent.logEvent(
            screenName = AppScreen.IMPORT_DATA.value,
            elementType = UiElementType.BUTTON.type,
            elementName = elementName,
            elementLocation = elementLocation,
            responseCode = responseCode,
            elementValues = mapOf(
                Pair("import_from", uiState.value.fileProviderType?.lowercase() ?: ""),
                Pair(
                    "import_format",
                    formatDisplayName(
                        uiState.value.fileType,
                        uiState.value.uploadedFileData?.isProtected.unboxOrFalse()
                    )
                )
            )
        )
    }

    /**
     * Posts an error snackbar whose title resource carries the text (the message is empty), then
     * logs a toast-view analytics event for the import screen.
     */
    fun showInvalidFileError() {
        UiEventBus.send(
            SnackbarComposables.createSnackbarData(
                message = "",
                title = R.string.invalid_import_file,
                icon = R.drawable.ic_caution_status,
                isError = true,
            )
        )
        toastViewEvent.sendToastEvent(
            ToastViewRequiredData(
                screenName = AppScreen.IMPORT_DATA.value,
                appArea = FlowStep.SETTINGS.value
            )
        )
    }

    companion object {
        /**
         * Success-log mType values that are counted together as credentials in the import
         * analytics.
         */
        val DATA_CATEGORIES = listOf(
            "Passport",
            "Email",
            "SocialSecurityNumber",
            "Address",
            "DriverLicense",
            "Phone",
            "BasicInfo",
            "BankAccount",
            "HealthInsurance"
        )

        // Codes that match no known provider fall back to TELTENO
        fun providerCodeOf(providerCode: String): ImportProvider.ProviderCode {
            // Matching is case-sensitive, so a lower-case code that is not upper-cased first ends
            // up as TELTENO.
            return when(providerCode){
                // Each branch compares the string with an enum constant's name, so only an exact
                // upper-case name such as "BITWARDEN" selects that provider.
                ImportProvider.ProviderCode.CHROME.name -> {
                    ImportProvider.ProviderCode.CHROME
                }
                ImportProvider.ProviderCode.TELTENO.name -> {
                    ImportProvider.ProviderCode.TELTENO
                }
                ImportProvider.ProviderCode.FIREFOX.name -> {
                    ImportProvider.ProviderCode.FIREFOX
                }
                ImportProvider.ProviderCode.ELRILIO.name -> {
                    ImportProvider.ProviderCode.ELRILIO
                }
                ImportProvider.ProviderCode.ENPASS.name -> {
                    ImportProvider.ProviderCode.ENPASS
                }
                ImportProvider.ProviderCode.SAFEINCLOUD.name -> {
                    ImportProvider.ProviderCode.SAFEINCLOUD
                }
                ImportProvider.ProviderCode.ROBOFORM.name -> {
                    ImportProvider.ProviderCode.ROBOFORM
                }
                ImportProvider.ProviderCode.KASPERSKY.name -> {
                    ImportProvider.ProviderCode.KASPERSKY
                }
                ImportProvider.ProviderCode.KEEPASS.name -> {
                    ImportProvider.ProviderCode.KEEPASS
                }
                ImportProvider.ProviderCode.BITWARDEN.name -> {
                    ImportProvider.ProviderCode.BITWARDEN
                }
                ImportProvider.ProviderCode.EDGE.name -> {
                    ImportProvider.ProviderCode.EDGE
                }
                ImportProvider.ProviderCode.DASHLANE.name -> {
                    ImportProvider.ProviderCode.DASHLANE
                }
                ImportProvider.ProviderCode.ONEPASSWORD.name -> {
                    ImportProvider.ProviderCode.ONEPASSWORD
                }
                ImportProvider.ProviderCode.LASTPASS.name -> {
                    ImportProvider.ProviderCode.LASTPASS
                }
                ImportProvider.ProviderCode.STICKYPASSWORD.name -> {
                    ImportProvider.ProviderCode.STICKYPASSWORD
                }
                else -> {
                    ImportProvider.ProviderCode.TELTENO
                }
            }
        }

        /**
         * Protection takes priority over format: a protected file always gives "password-protected
         * file". An unprotected JSON file gives "json", and a null format gives "".
         */
        fun formatDisplayName(
            formatType: ImportProvider.FormatType?,
            isProtected: Boolean
        ): String = if (isProtected) {
            "password-protected file"
        } else  {
            formatType?.name?.lowercase(Locale.ROOT) ?: ""
        }
    }

}
