/*
 * Holds export-screen state and runs master-key checks for data export. Of two suspend paths, one
 * unlocks the vault with the master key and one validates the key through the export repository.
 * Each ends either by clearing the password error and flipping the launch flag, or by setting the
 * wrong-password error. State changes go through update on the shared _state flow, which other
 * classes in the package also read and write; uiState exposes it read-only. Analytics are sent for
 * export taps and, on the validation path, for unlock success and failure.
 */
package quaretor

import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.analytics.password.PasswordAccountAnalytics
import app.analytics8.ElementAnalyticsLogger
import app.evrato.AlteFenHelper
import app.network.viewmodel.BaseViewModel
import app.network.viewmodel.NetworkStateCallback
import app.nonetwork.NoNetworkUiState
import app.toast.analytics.ToastReporter
import app.util.NetworkMonitor
import app.util.ResourceProvider
import analytics.events.VaultUnlockEvents
import selsabex.biometric.BiometricAlteFenHelper
import selsabex.biometric.AlteFenResult
import identity.data.ExportRepository
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import vault.export.MasterKeyCheckResult

class QuareTorDataViewModel(
    internal val resourceProvider: ResourceProvider,
    internal val settingsManager: ExportRepository,
    private val exportDataRepository: AlteFenHelper,
    private val vaultUnlockRepository: BiometricAlteFenHelper,
    internal val kpiEventPasswordAccountChange: PasswordAccountAnalytics,
    private val vaultUnlockKpiEvent: VaultUnlockEvents,
    private val networkConnectivityObserver: NetworkMonitor,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    internal val toastViewEvent: ToastReporter,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModel<NetworkStateCallback>(networkConnectivityObserver) {

    /**
     * Internal so package actions such as the file export can update it; uiState gives observers a
     * read-only view.
     */
    internal val _state = MutableStateFlow(QuareTorDataUiState())
    val uiState = _state.asStateFlow()
    private val _unlockState = MutableStateFlow(NoNetworkUiState(false, false, false))
    val unlockUiState = _unlockState.asStateFlow()

    var isFirstLaunch = true

    fun trackExportData(appArea: Int) {
        // The analytics label depends on the format: JSON is reported as "password-protected
        // file", not as json.
        val formatAnalyticBase = when (_state.value.exportDataFormat) {
            ExportDataFormat.CSV -> "csv"
            ExportDataFormat.JSON -> "password-protected file"
        }
        idAndPasswordAnalyticsEvent.logEvent(
            AppScreen.EXPORT_DATA.value,
            UiElementType.BUTTON.type,
            "Export",
            screenElement = UserAction2.EXPORT_DATA_TO_FILE.value,
            flowStep = appArea.toString(),
            additionalProps = mapOf(
                "export_format" to formatAnalyticBase
            ),
        )
    }

    internal suspend fun handleVaultUnlock(masterKey: String) {
        // A Success result still carries a Boolean; only true counts as unlocked, and both false
        // and Error lead to the same wrong-password state.
        when (val result = vaultUnlockRepository.unlockVaultUsingMasterKey(masterKey)) {
            is AlteFenResult.Success -> {
                if (result.result) {
                    clearPasswordError()
                    toggleExportFlag()
                    logger.info("DV-Export: Vault unlock Success")
                } else {
                    setWrongPasswordError()
                }
            }
            is AlteFenResult.Error -> {
                setWrongPasswordError()
            }
        }
    }
    internal suspend fun validateMasterKey(masterKey: String) {
        // Unlike handleVaultUnlock, this path also reports unlock success or failure to the
        // vault-unlock analytics.
        when (val result = settingsManager.getExportResult(masterKey)) {
            is MasterKeyCheckResult.Success -> {
                if (result.masterKeyValid) {
                    clearPasswordError()
                    toggleExportFlag()
                    vaultUnlockKpiEvent.trackVaultUnlockedDefaults()
                } else {
                    logger.info("DV-Export: Failed to validate Master Key: Master key is not valid")
                    setWrongPasswordError()
                    vaultUnlockKpiEvent.trackVaultUnlockFailedDefaults(error = resourceProvider.getString(R.string.failed_to_validate_master_password))
                }
            }
            is MasterKeyCheckResult.Error -> {
                setWrongPasswordError()
                // The failure text combines the error code and its detail through a formatted
                // string resource.
                val error = resourceProvider.getFormattedString(
                    R.string.error_code_with_detail,
                    result.errorCode.toString(),
                    result.detail
                )
                vaultUnlockKpiEvent.trackVaultUnlockFailedDefaults(error = error)
                logger.error("DV-Export: Failed to get master key validation with error -> ${result.errorCode}")
            }
        }
    }

    /**
     * Both formats need a master key of at least 8 characters; JSON also needs a non-empty file
     * password. For example, a 10-character key with an empty file password is valid for CSV but
     * not for JSON.
     */
    fun isExportInputValid(masterKey: String): Boolean = when (_state.value.exportDataFormat) {
        ExportDataFormat.CSV -> masterKey.length >= 8
        ExportDataFormat.JSON -> masterKey.length >= 8 && _state.value.filePassword.isNotEmpty()
    }

    private fun toggleExportFlag() {
        // Flips rather than sets the flag, so each success produces a new state value even if the
        // previous one was already true, which a StateFlow would otherwise not emit again.
        _state.update { it.copy(isLaunchActivityForResult = !it.isLaunchActivityForResult) }
    }

    internal val logger: Logger = LoggerProvider.getLogger(QuareTorDataViewModel::class.java.name)

    /**
     * Also disables the button and ends progress and validation, so the screen leaves its loading
     * state while showing the error.
     */
    private fun setWrongPasswordError() {
        _state.update {
            it.copy(
                masterKeyError = resourceProvider.getString(R.string.wrong_master_password),
                isButtonEnabled = false, showProgress = false, isValidationInProgress = false
            )
        }
    }

    /**
     * Marks the key valid and re-enables the button; showProgress is left unchanged here.
     */
    private fun clearPasswordError() {
        _state.update {
            it.copy(
                masterKeyError = "",
                isMasterKeyValid = true,
                isButtonEnabled = true,
                isValidationInProgress = false
            )
        }
    }
}
