/*
 * A suspend block that tries to unlock the vault with biometrics, and does nothing during a
 * lockout period. If the SDK is initialized, it unlocks through the unlock result holder;
 * otherwise it builds an SDK_IS_NOT_INITIALIZED error itself. On success it sends Done, hides the
 * master key and logs a biometric unlock. On error it adjusts the biometric option by error code
 * and logs the failure with the formatted code and detail.
 */
package app.masterkey.setup

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import app.support.AppUtils
import com.att.mobilesecurity.R
import selsabex.biometric.AlteFenResult
import selsabex.biometric.VaultErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UnlockWithBiometricContinuation(
    private val viewModel: MasterKeySetupViewModel,
    private val activity: AppCompatActivity,
    private val callback: BiometricPrompt.PromptInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Returning here skips both the unlock attempt and all KPI logging.
        if (viewModel.isLockoutPeriod()) {
            return
        }
        val result =
            if (viewModel.unlockResultHolder.sdkInitialiser.isInitialized) {
                viewModel.unlockResultHolder.unlockWithIsBiometricRegisteredCheck(
                    activity,
                    callback
                )
            } else {
                // Building this error locally sends an uninitialized SDK down the same path as a
                // failed unlock, so that case is logged too.
                AlteFenResult.Error(
                    VaultErrorCode.SDK_IS_NOT_INITIALIZED,
                    "sdk not initialized"
                )
            }
        if (result is AlteFenResult.Success) {
            viewModel.sendEvent(NavigationResult.Done)
            viewModel.setMasterKeyHidden(true)
            viewModel.vaultUnlockKpiEvent.trackVaultUnlockedDefaults("biometrics")
        } else if (result is AlteFenResult.Error) {
            val errorCode = result.errorCode
            // With a null code, the biometric option and the master key visibility are left as
            // they are, and the failure is only logged.
            if (errorCode != null) {
                when (errorCode) {
                    VaultErrorCode.ERROR_BIOMETRIC_NOT_ENROLLED -> {
                        // This runs as a separate coroutine on the IO dispatcher, so the failure
                        // is logged without waiting for it to finish.
                        AppUtils.getViewModelScope(viewModel).launch(
                            viewModel.ioDispatcher,
                            block = RemoveBiometricsContinuation(viewModel)
                        )
                    }

                    // A failed match keeps the biometric unlock option visible, while a lockout
                    // hides it.
                    VaultErrorCode.BIOMETRIC_AUTH_FAILED -> {
                        viewModel.setUnlockWithBiometricsVisible(true)
                    }

                    VaultErrorCode.BIOMETRIC_ERROR_LOCKOUT -> {
                        viewModel.setUnlockWithBiometricsVisible(false)
                    }

                    else -> {}
                }
                viewModel.setMasterKeyHidden(true)
            }
            // If the code is null, the first format argument becomes the text "null", because
            // toString is called on a nullable value.
            val message =
                activity.getString(
                    R.string.error_code_with_detail,
                    result
                        .errorCode
                        .toString(),
                    result.detail
                )
            viewModel.vaultUnlockKpiEvent.trackVaultUnlockFailedDefaults(
                "biometrics",
                errorDetail = message,
                errorDescription = "Error while unlock the vault using biometric"
            )
        }
    }
}
