/*
 * Turns the master key held in the setup view model's password rules into a vault by bridging a
 * callback-based SDK call into a suspending call, then acts on the outcome through that same view
 * model. The private CreateVaultResult reads the key and checks SDK initialisation before calling
 * out. invoke applies the timeout and, for each outcome, updates retry, recovery-key, tracking or
 * error state, logs a KPI and emits exactly one navigation event.
 */
package app.masterkey.setup

import app.evrato.VaultCreateCallback
import app.evrato.VaultErrorCode
import app.evrato.VaultResult
import app.vault4.VaultLifecycleManager
import app.vault5.VaultFacade
import com.att.mobilesecurity.R
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Creates the vault from the entered master key and waits up to 30 seconds. Success navigates with
 * Skip; an SDK error or a timeout navigates back (NavigateBack).
 */
class CreateVaultContinuation(
    private val viewModel: MasterKeySetupViewModel,
) {
    /**
     * Reads the key when invoked, so it sees whatever passwordRulesFlow holds at that moment, not
     * when the continuation was built.
     */
    private class CreateVaultResult(private val viewModel: MasterKeySetupViewModel) {
        suspend operator fun invoke(): VaultResult {
            val helper = viewModel.passwordRepository
            val masterKey = viewModel.passwordRulesFlow.value.masterKey
            // With the SDK not initialised no SDK call is made, and the caller handles the
            // returned Error like any other SDK error.
            return if (helper.sdk.vaultInitialised) {
                // Suspends until the continuation handed to VaultCreateCallback is resumed with a
                // VaultResult.
                suspendCoroutine<VaultResult> { continuation ->
                    VaultFacade.getInstance().createVault2(masterKey, VaultCreateCallback(helper, continuation))
                }
            } else {
                VaultResult.Error(VaultErrorCode.SDK_IS_NOT_INITIALIZED, "sdk not initialized")
            }
        }
    }

    suspend operator fun invoke() {
        // A null result means the vault creation did not finish within 30 seconds
        when (val result = withTimeoutOrNull(30000L) { CreateVaultResult(viewModel).invoke() }) {
            is VaultResult.Success -> {
                viewModel.vaultUnlockRetryManager.onResult(true)
                // Copies recoveryKeyFlow's value, replacing only recoveryKey, and stores it in
                // recoveryKeyState.
                viewModel.recoveryKeyState.value = viewModel.recoveryKeyFlow.value.copy(recoveryKey = result.recoveryKey)
                viewModel.kpiEventMasterPassword.logMasterPasswordCreated()
                // The tracker is reset only when the SDK reports the vault already unlocked after
                // creation.
                if (result.isVaultUnlocked) {
                    viewModel.screenFlowTracker.reset()
                }
                // Set before the Skip event is sent, so code reacting to that event already sees
                // the flag.
                VaultLifecycleManager.vaultLockPending = true
                viewModel.sendEvent(NavigationResult.Skip.INSTANCE)
            }
            is VaultResult.Error -> {
                // errorCode may be null; the null-safe call then passes null as the code argument
                // to the format string.
                val errorMsg = viewModel.featureFlags.getFormattedString(
                    R.string.unable_to_create_vault_with_master_password_code_detail,
                    result.errorCode?.name, result.detail
                )
                updateErrorState(errorMsg)
                viewModel.kpiEventMasterPassword.logMasterPasswordCreated(result.errorCode, errorMsg, "error occurred during Vault creation.")
                MasterKeySetupViewModel.LOG.info("EVRATO-Vault Unable to create vault with master password. code: ${result.errorCode?.name}, detail: ${result.detail}")
                viewModel.sendEvent(NavigationResult.NavigateBack.INSTANCE)
            }
            // A timeout has no SDK code, so the KPI uses ERROR_WHILE_CREATING_VAULT with a fixed
            // detail.
            null -> {
                val errorMsg = viewModel.featureFlags.getString(R.string.vault_creating_timeout_alert)
                updateErrorState(errorMsg)
                viewModel.kpiEventMasterPassword.logMasterPasswordCreated(
                    VaultErrorCode.ERROR_WHILE_CREATING_VAULT,
                    "vault creation timeout", "error occurred during Vault creation."
                )
                MasterKeySetupViewModel.LOG.info("EVRATO-Vault $errorMsg")
                viewModel.sendEvent(NavigationResult.NavigateBack.INSTANCE)
            }
        }
    }

    /**
     * update applies the copy against the current value, so only toastErrorMessage and
     * showErrorBottomSheet change.
     */
    private fun updateErrorState(msg: String) {
        viewModel.passwordRulesState.update { currentState ->
            currentState.copy(
                toastErrorMessage = msg,
                showErrorBottomSheet = true
            )
        }
    }
}
