/*
 * Wraps the callback-based VaultFacade singleton in suspend functions, each turning one callback
 * into a Boolean or AlteFenResult through suspendCoroutine. Unlock failures are mapped from
 * SdkDVSecurityError values to VaultErrorCode. Successful unlocks, and failed master-key unlocks,
 * are reported to vaultUnlockRetryManager through onResult. The combined entry point first waits
 * for the biometric-registered check, then for alteFenHelper.awaitSdkReady, and starts a biometric
 * unlock only if both pass.
 */
package selsabex.biometric

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import app.evrato.AlteFenHelper
import app.evrato.AlteFenSdkInitializer
import app.evrato.VaultSdkClient
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.vault5.VaultFacade
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.peltara.shaded.slf4j.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BiometricAlteFenHelper(
    private val alteFenSdkInitializer: AlteFenSdkInitializer,
    private val alteFenHelper: AlteFenHelper,
    private val vaultUnlockRetryManager: VaultSdkClient
) {

    /**
     * Public so that LockVaultCallback and RegisterBiometricsCallback can log through their owning
     * helper.
     */
    val logger: Logger = LoggerProvider.getLogger(BiometricAlteFenHelper::class.java.name)

    /**
     * Suspends until the observer's onResult fires and returns the flag it receives. A
     * Continuation accepts only one resume, so a second onResult on the same observer would throw
     * IllegalStateException.
     */
    suspend fun checkBiometricRegistered(): Boolean  = suspendCoroutine { continuation ->
        val callback = object : BiometricChangeObserver {
            override fun onResult(registered: Boolean) {
                logger.info("EVRATO-ADAPTER unlockVaultUsingBiometric areBiometricsRegistered $registered")
                continuation.resume(registered)
            }
        }
        // Registering the observer is the only step here, so the coroutine stays suspended, with
        // no timeout, until the callback resumes it.
        VaultFacade.getInstance().observeBiometricChanges(callback)

    }

    /**
     * Bundles the activity and prompt settings into SdkDVSecurityBiometricInfo, starts the
     * biometric unlock on VaultFacade, and suspends until the UnlockCallback reports.
     */
    suspend fun unlockVaultUsingBiometric(
        fragmentActivity: AppCompatActivity,
        biometricPrompt: BiometricPrompt.PromptInfo
    ): AlteFenResult  = suspendCoroutine { continuation ->
        val biometricInfo: SdkDVSecurityBiometricInfo =
            SdkDVSecurityBiometricInfo(fragmentActivity, biometricPrompt)
        val callback = object : UnlockCallback {

            override fun onSuccess() {
                // Success is reported to vaultUnlockRetryManager before resuming. Unlike
                // unlockVaultUsingMasterKey, this method does not pass errors to it.
                vaultUnlockRetryManager.onResult(true)
                continuation.resume(AlteFenResult.Success(true))
            }

            override fun onError(error: SdkDVSecurityError) {
                logger.error("EVRATO-ADAPTER unlockVaultUsingBiometric error $error")
                // Three known biometric errors map to their own codes with no detail. Any other
                // error becomes ERROR_WHILE_UNLOCKING_VAULT with error.name as detail; for
                // example, UNAUTHORIZED yields Error(ERROR_WHILE_UNLOCKING_VAULT, "UNAUTHORIZED").
                when (error) {
                    SdkDVSecurityError.BIOMETRICS_AUTH_FAILED -> continuation.resume(
                        AlteFenResult.Error(
                            VaultErrorCode.BIOMETRIC_AUTH_FAILED
                        )
                    )

                    SdkDVSecurityError.BIOMETRICS_NOT_ENROLLED -> continuation.resume(
                        AlteFenResult.Error(
                            VaultErrorCode.ERROR_BIOMETRIC_NOT_ENROLLED
                        )
                    )

                    SdkDVSecurityError.BIOMETRIC_ERROR_LOCKOUT -> continuation.resume(
                        AlteFenResult.Error(
                            VaultErrorCode.BIOMETRIC_ERROR_LOCKOUT
                        )
                    )

                    else -> continuation.resume(
                        AlteFenResult.Error(
                            VaultErrorCode.ERROR_WHILE_UNLOCKING_VAULT,
                            error.name
                        )
                    )
                }
            }
        }
        // The suspended caller resumes from whichever callback method fires for this unlock
        // request.
        VaultFacade.getInstance().onBiometricUnlock(biometricInfo, callback)

    }

    /**
     * A null masterKey is sent as an empty string through orEmpty, so the vault call always
     * receives a non-null key.
     */
    suspend fun unlockVaultUsingMasterKey(masterKey: String?): AlteFenResult = suspendCoroutine { continuation ->
        val callback = object : UnlockCallback {
            override fun onSuccess() {
                vaultUnlockRetryManager.onResult(true)
                continuation.resume(AlteFenResult.Success(true))
            }

            override fun onError(error: SdkDVSecurityError) {
                // Each failure is reported as false before it is mapped, so
                // vaultUnlockRetryManager sees both outcomes from this path.
                vaultUnlockRetryManager.onResult(false)
                logger.error("EVRATO-ADAPTER Failed to unlock vault using masterkey with error code : $error")
                val errorCode: VaultErrorCode
                // Only UNAUTHORIZED and MASTER_PASSWORD_AUTH_FAILED keep their own codes, and
                // every other error collapses to ERROR_WHILE_UNLOCKING_VAULT. In every case
                // error.name goes into detail.
                when (error) {
                    SdkDVSecurityError.UNAUTHORIZED -> {
                        errorCode = VaultErrorCode.UNAUTHORIZED
                    }

                    SdkDVSecurityError.MASTER_PASSWORD_AUTH_FAILED -> {
                        errorCode = VaultErrorCode.MASTER_PASSWORD_AUTH_FAILED
                    }

                    else -> {
                        errorCode = VaultErrorCode.ERROR_WHILE_UNLOCKING_VAULT
                    }
                }
                continuation.resume(AlteFenResult.Error(errorCode, error.name))
            }
        }
        // onRetry performs the master-key unlock, and the callback above completes the suspended
        // coroutine.
        VaultFacade.getInstance().onRetry(masterKey.orEmpty(), callback)
    }

    // Unlocks with biometrics only when biometrics are registered and the vault check succeeds.
    suspend fun unlockWithIsBiometricRegisteredCheck(
        fragmentActivity: AppCompatActivity,
        biometricPrompt: BiometricPrompt.PromptInfo
    ): AlteFenResult {
        // The registration check and the SDK readiness wait run one after the other. awaitSdkReady
        // is still awaited even when biometrics are not registered.
        val isBiometricRegistered = checkBiometricRegistered()
        val sdkStatus = alteFenHelper.awaitSdkReady()

        // An Error from awaitSdkReady counts as a failed check, and Success(false) fails it as
        // well.
        val isVaultCheckPassed = when (sdkStatus) {
            is AlteFenResult.Error -> false
            is AlteFenResult.Success -> sdkStatus.result
        }

        if (!isBiometricRegistered || !isVaultCheckPassed) {
            // A missing registration takes precedence: registered=false gives
            // ERROR_WHILE_UNLOCKING_VAULT_BIOMETRIC_DOES_NOT_EXISTS whatever the vault check says.
            // Registered=true with a failed vault check gives ERROR_WHILE_UNLOCKING_VAULT.
            val errorCode = if (isBiometricRegistered) {
                VaultErrorCode.ERROR_WHILE_UNLOCKING_VAULT
            } else {
                VaultErrorCode.ERROR_WHILE_UNLOCKING_VAULT_BIOMETRIC_DOES_NOT_EXISTS
            }
            return AlteFenResult.Error(
                errorCode,
                "error while unlocking either biometric not registered or vault does not exist"
            )
        }

        // Both checks passed, so the biometric prompt runs and its result is returned unchanged.
        return unlockVaultUsingBiometric(fragmentActivity, biometricPrompt)
    }

}
