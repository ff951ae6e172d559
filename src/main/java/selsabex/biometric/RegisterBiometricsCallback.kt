/*
 * Bridges a BiometricRegistrationCallback to a suspended coroutine, resuming it with a
 * RegisterBiometricsResult when registration finishes and logging failures through the owning
 * helper.
 */
package selsabex.biometric

import app.evrato.VaultErrorCode
import callbacks.BiometricRegistrationCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RegisterBiometricsCallback(
    private val owner: BiometricAlteFenHelper,
    private val continuation: Continuation<RegisterBiometricsResult>
) : BiometricRegistrationCallback {
    override fun onSuccess() {
        // Success() takes its default result of true.
        continuation.resume(RegisterBiometricsResult.Success())
    }

    override fun onError(error: SdkDVSecurityError) {

        owner.logger.error("EVRATO-ADAPTER RegisterBiometrics failed with error code : $error")
        val errorCode: VaultErrorCode
        // Not-enrolled and unavailable keep their own codes, and any other error becomes
        // ERROR_WHILE_REGISTERING_BIOMETRICS. No detail is attached.
        when (error) {
            SdkDVSecurityError.BIOMETRICS_NOT_ENROLLED -> {
                errorCode = VaultErrorCode.BIOMETRICS_NOT_ENROLLED
            }
            SdkDVSecurityError.BIOMETRICS_UNAVAILABLE -> {
                errorCode = VaultErrorCode.BIOMETRICS_UNAVAILABLE
            }
            else -> {
                errorCode = VaultErrorCode.ERROR_WHILE_REGISTERING_BIOMETRICS
            }
        }
        continuation.resume(RegisterBiometricsResult.Error(errorCode))

    }
}
