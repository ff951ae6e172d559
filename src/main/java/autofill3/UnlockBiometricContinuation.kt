/*
 * Unlocks the vault with a biometric prompt as a suspend block. It first asks the retry manager
 * for a remaining delay; while one is in force it only shows the lockout message. Otherwise it
 * authenticates through the helper when the SDK client is initialized and treats an uninitialized
 * SDK as an error result. An error with a code shows the lockout state, logs and records
 * analytics. Success marks the biometric unlock, emits VaultUnlocked and records success.
 */
package autofill3

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import com.att.mobilesecurity.R
import selsabex.biometric.AlteFenResult
import selsabex.biometric.VaultErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class UnlockBiometricContinuation(val
                                  viewModel: AutoFillViewModel,
                                  val activity: AppCompatActivity,
                                  val promptInfo: BiometricPrompt.PromptInfo?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val vaultUnlockRetryManager = viewModel.vaultUnlockRetryManager
        // Any positive delay means a lockout is active, so no prompt is shown.
        val delaySeconds = vaultUnlockRetryManager.retryStatus()
        if (delaySeconds > 0) {
            // Every option panel is hidden and loading cleared so only the lockout text remains.
            val lockoutMessage = viewModel.lockoutMessage.lockedMessage(delaySeconds)
            viewModel.mutableScreenState.update {
                it.copy(
                    status = UnlockStatus.DONE,
                    biometricOptionsVisible = false,
                    masterKeyOptionsLockout = lockoutMessage,
                    masterKeyOptionsVisible = false,
                    masterKeyOptionsRetry = false,
                    masterKeyLoading = false
                )
            }
            return
        }
        val alteFenHelper = viewModel.alteFenHelper
        // Throws if no prompt info was supplied.
        val info = promptInfo!!
        // The helper can only authenticate once the vault SDK has been initialized
        val unlockResult = if (alteFenHelper.sdkClient.initialized) {
            alteFenHelper.unlockWithBiometric(activity, info)
        } else {
            AlteFenResult.Error(VaultErrorCode.SDK_IS_NOT_INITIALIZED, "sdk not initialized")
        }
        when (val errorResult = unlockResult) {
            is AlteFenResult.Error -> {
                if (errorResult.errorCode != null) {
                    // The second element of the returned pair is shown as the lockout text.
                    val dates = viewModel.lockoutMessage.lockoutDates()
                    viewModel.mutableScreenState.update {
                        it.copy(
                            status = UnlockStatus.DONE,
                            biometricOptionsVisible = false,
                            masterKeyOptionsLockout = dates.second,
                            masterKeyLoading = false)
                    }
                    AutoFillViewModel.LOGGER.error("error observing biometric auth state => $errorResult")
                    // The error code and detail are formatted into one string resource before
                    // being sent to analytics.
                    viewModel.analyticsTracker.trackUnlockError("biometrics", "autofill", activity.getString(R.string.error_code_with_detail, errorResult.errorCode.toString(), errorResult.detail), "Error while unlock the vault using biometric")
                } else {
                    // With no error code the screen state is left unchanged; only logging and
                    // analytics run.
                    AutoFillViewModel.LOGGER.error("error observing biometric auth state => $errorResult")
                    viewModel.analyticsTracker.trackUnlockError("biometrics", "autofill", activity.getString(R.string.error_code_with_detail, errorResult.errorCode.toString(), errorResult.detail), "Error while unlock the vault using biometric")
                }
            }
            is AlteFenResult.Success -> {
                viewModel.biometricUnlocked = true
                // The unlocked state is handled through the view model's event path; this block
                // does not change screen state on success.
                viewModel.onEvent(AutoFillEvent.VaultUnlocked)
                viewModel.analyticsTracker.trackUnlockSuccess("biometrics", "autofill")
            }
        }
    }

}
