/*
 * Tries to unlock the vault with a master key and shows each stage in the shared UI state. The
 * button is disabled with progress shown first, and the method returns early during a lockout
 * period. A successful unlock closes the dialog, clears the key, sends the key on to biometrics
 * setup and records an unlock event. Each error clears the progress and sets a message, then
 * records a failure event.
 */
package app.masterpassword.setup

import com.att.mobilesecurity.R
import selsabex.biometric.AlteFenResult
import selsabex.biometric.VaultErrorCode
import kotlinx.coroutines.flow.update

/** Body of the coroutine that opens the vault with the entered master key. */
class OpenVaultCoroutine(val viewModel: SettingsViewModel, private val masterKey: String) {

    suspend fun run() {
        // Runs before any check, so the previous error is cleared even when the lockout return
        // below follows.
        viewModel.uiState.update { state ->
            state.copy(
                masterKeyError = "",
                isLoginWithMasterKeyButtonEnabled = false,
                isLoginWithMasterKeyButtonProgress = true
            )
        }
        if (viewModel.isLockoutPeriod()) {
            return
        }
        val registryResult = viewModel.biometricsRegistry.unlockVaultUsingMasterKey(key = masterKey)
        if (registryResult is AlteFenResult.Success) {
            val unlocked = registryResult.result
            // A Success carrying false makes no further state change and emits no event.
            if (unlocked) {
                viewModel.setShowLoginWithMasterKeyDialog(false)
                viewModel.uiState.update { state ->
                    state.copy(
                        masterKey = "",
                        masterKeyError = "",
                        isLoginWithMasterKeyButtonEnabled = false,
                        isLoginWithMasterKeyButtonProgress = false
                    )
                }
                viewModel.sendEvent(MasterKeyAction.NavigateToBiometricsSetup(masterKey))
                viewModel.kpiEventVaultUnlock.trackVaultUnlockedDefaults()
            }
            return
        }
        if (registryResult is AlteFenResult.Error) {
            // Any code other than UNAUTHORIZED shows "code:detail" and re-enables the button, for
            // example detail "timeout" gives "<code>:timeout".
            if (registryResult.errorCode != VaultErrorCode.UNAUTHORIZED) {
                val errMsg = "${registryResult.errorCode}:${registryResult.detail}"
                viewModel.uiState.update { state ->
                    state.copy(
                        masterKeyError = errMsg,
                        isLoginWithMasterKeyButtonEnabled = true,
                        isLoginWithMasterKeyButtonProgress = false
                    )
                }
            } else {
                // A wrong master key: the button stays enabled only while retries are left.
                val retryStatus = viewModel.vaultUnlockRetryManager.retryStatus()
                // A count of 5 keeps the button enabled, while 6 or more disables it.
                val (retryCount, retryMessage) = retryStatus
                viewModel.uiState.update { state ->
                    state.copy(
                        masterKeyError = retryMessage,
                        isLoginWithMasterKeyButtonEnabled = retryCount < 6,
                        isLoginWithMasterKeyButtonProgress = false
                    )
                }
            }
            // Runs after either error branch, so every error result is tracked with its code and
            // detail.
            val formatted = viewModel.appLockPolicy.getFormattedString(R.string.error_code_with_detail, registryResult.errorCode.toString(), registryResult.detail)
            viewModel.kpiEventVaultUnlock.trackVaultUnlockFailedDefaults(errorMessage = formatted)
        }
    }
}
