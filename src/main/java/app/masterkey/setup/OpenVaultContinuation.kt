/*
 * Unlocks the vault with a given master key and routes the user according to the flags it was
 * built with. invoke first resets loginState and stops early during a lockout period. Otherwise it
 * waits up to 30 seconds for the biometric helper's unlock result. A true Success marks the flow
 * unlocked and picks one destination, while a false one shows an incorrect-password error. An
 * Error goes to handleUnlockError, and a timeout sets timed-out state and shows the bottom sheet;
 * each of these three outcomes logs a KPI.
 */
package app.masterkey.setup

import selsabex.biometric.AlteFenResult
import selsabex.biometric.AlteFenResult.Error
import selsabex.biometric.AlteFenResult.Success
import com.att.mobilesecurity.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class OpenVaultContinuation(
    private val viewModel: MasterKeySetupViewModel,
    private val fromBiometric: Boolean,
    private val fromRecovery: Boolean,
    private val toDashboard: Boolean,
    private val masterKey: String
) {
    private object OpenVaultResult {
        suspend operator fun invoke(ctx: MasterKeySetupViewModel, masterKey: String): AlteFenResult =
            ctx.biometricAlteFenHelper.unlockVault(masterKey)
    }

    suspend operator fun CoroutineScope.invoke() {
        with(viewModel) {
            // Clears the entered key and hides both sheets before the attempt, so a stale key or
            // error sheet does not carry into the new result.
            loginState.update {
                it.copy(
                    masterKey = "",
                    isBottomSheetShowNeeded = false,
                    showErrorBottomSheet = false,
                    isBiometricsInvoked = true
                )
            }
            // A lockout returns after the reset above, without attempting the unlock or logging
            // any KPI.
            if (isLockoutPeriod()) {
                return
            }
            // A null result means the unlock did not finish within 30 seconds
            val vaultOpenResult = withTimeoutOrNull(30000L) {
                // OpenVaultResult is an object with an invoke operator, so this calls unlockVault
                // on the biometric helper rather than constructing anything.
                OpenVaultResult(viewModel, masterKey)
            }
            when (vaultOpenResult) {
                is Success -> {
                    vaultUnlockState.setUnlocked(true)
                    if (vaultOpenResult.result) {
                        viewModel.screenFlowTracker.onVaultUnlocked()
                        // Flags are checked in order: fromBiometric, then fromRecovery, then
                        // toDashboard. For example, fromRecovery and toDashboard both true calls
                        // navigateAfterSetup(true), not Done.
                        when {
                            fromBiometric -> {
                                // No navigation in the biometric case; only masterPasswordState
                                // changes.
                                masterPasswordState.update {
                                    it.copy(isUnlockSuccessful = true, isLoading = false)
                                }
                            }
                            fromRecovery -> {
                                navigateAfterSetup(true)
                            }
                            toDashboard -> {
                                navigate(NavigationResult.Done)
                            }
                            else -> {
                                navigateAfterSetup(true)
                            }
                        }
                    } else {
                        // A Success carrying false means the key was rejected; the error text is
                        // set and loading is cleared.
                        masterPasswordState.update {
                            it.copy(
                                masterPasswordError = featureFlags.getString(R.string.incorrect_master_password),
                                isLoading = false
                            )
                        }
                    }
                    // Runs for both true and false Success results.
                    logUnlockKpi()
                    return
                }
                is Error -> {
                    handleUnlockError(vaultOpenResult)
                    // This text combines code and detail for the KPI only; handleUnlockError
                    // covers the error state.
                    val rawError = featureFlags.getFormattedString(
                        R.string.error_code_with_detail,
                        vaultOpenResult.errorCode.toString(),
                        vaultOpenResult.detail
                    )
                    vaultUnlockKpiEvent.trackVaultUnlockFailed(error = rawError)
                    return
                }
                null -> {
                    val timeoutMsg = featureFlags.getString(R.string.unlock_vault_timeout)
                    // Sets isBiometricsInvoked back to false, undoing the true set at the start,
                    // and asks for the error bottom sheet.
                    setUnlockTimedOut(true)
                    loginState.update {
                        it.copy(
                            isBottomSheetShowNeeded = true,
                            showErrorBottomSheet = true,
                            isBiometricsInvoked = false
                        )
                    }
                    vaultUnlockKpiEvent.trackVaultUnlockFailed(error = timeoutMsg)
                    return
                }
            }
        }
    }

    private fun logUnlockKpi() {
        viewModel.vaultUnlockKpiEvent.trackVaultUnlockedDefaults()
    }
}
