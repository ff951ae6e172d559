/*
 * Checks the master password typed in the confirm form and writes the outcome into the view
 * model's confirmFormState. It first reads a lockout time from unlockRetryManager, then asks
 * passwordRepository whether the vault is unlocked. If it is, settingsManager checks the password
 * and the state shows either success or a retry message. If it is not, resetMasterPassword is
 * called instead. Since run suspends, it must be called from a coroutine.
 */
package app.masterkey.setup

import app.evrato.VaultUnlockedResult
import kotlinx.coroutines.flow.update
import vault.export.MasterKeyCheckResult

class CheckMasterPasswordCoroutine(private val viewModel: MasterKeySetupViewModel) {
    suspend fun run() {
        // The value is only compared with zero here and passed to the formatter, which turns it
        // into the text shown as the password error.
        val masterKeyResetTime =
            viewModel.unlockRetryManager.getNetworkTime()

        if (masterKeyResetTime > 0) {
            val formattedTime =
                viewModel.lockoutFormatter.lockoutMessage(masterKeyResetTime)
            viewModel.confirmFormState.update { state ->
                state.copy(
                    masterPasswordError = formattedTime,
                    isLoading = false,
                    isButtonEnabled = false
                )
            }
        }

        // Only a Success result goes on to the checks below. Any other VaultUnlockedResult falls
        // into the empty branch and leaves the form as it is.
        when (val vaultUnlocked = viewModel.passwordRepository.isVaultUnlocked()) {
            is VaultUnlockedResult.Success -> {
                if (vaultUnlocked.data) {
                    // The password checked is whatever the confirm form currently holds. It is
                    // read from confirmFormFlow, not from confirmFormState.
                    when (val masterKeyResult =
                        viewModel.settingsManager.getExportResult(
                            viewModel.confirmFormFlow.state.value.masterPassword
                        )) {
                        is MasterKeyCheckResult.Success -> {
                            if (masterKeyResult.data) {
                                viewModel.confirmFormState.update { state ->
                                    state.copy(
                                        isMasterPasswordCheckSuccessful = true,
                                        isLoading = false
                                    )
                                }
                            } else {
                                // retryStatus yields the attempt count and the message. For
                                // example, a count of 5 keeps the button enabled, while 6 disables
                                // it.
                                val (attemptsCount, formattedTime) =
                                    viewModel.lockoutFormatter.retryStatus()
                                viewModel.confirmFormState.update { state ->
                                    state.copy(
                                        masterPasswordError = formattedTime,
                                        isLoading = false,
                                        // The button stays enabled only below six attempts
                                        isButtonEnabled = attemptsCount < 6
                                    )
                                }
                            }
                        }

                        is MasterKeyCheckResult.Error -> {
                            // This path only logs the error code name and the detail.
                            // confirmFormState is not updated here.
                            MasterKeySetupViewModel.LOG.error(
                                "Unable to validate master password. code: ${masterKeyResult.errorCode?.name},"
                                        + " detail: ${masterKeyResult.detail}"
                            )
                        }
                    }

                } else {
                    // When the vault is not unlocked, the typed password is passed to
                    // resetMasterPassword with the flags false and true instead of being checked.
                    viewModel.resetMasterPassword(
                        viewModel.confirmFormFlow.state.value.masterPassword,
                        false,
                        true
                    )
                }
            }

            else -> { }
        }

    }
}
