/*
 * Turns BiometricPrompt callbacks into AuthResult values and resumes the waiting coroutine with
 * them; every instance must be a ContinuationConnection, because each final callback casts this to
 * reach its logger and continuation.
 */
package biometrics

import androidx.biometric.BiometricPrompt
import kotlin.coroutines.resume

/**
 * Callback for biometrics authentication
 *  which is used by [BiometricPrompt]
 *
 */
internal abstract class BiometricAuthCallback : BiometricPrompt.AuthenticationCallback() {
    /**
     * Left empty so that one rejected attempt keeps the coroutine suspended; only an error or a
     * success resumes it.
     */
    override fun onAuthenticationFailed() {}

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        val connection = this as ContinuationConnection
        connection.service.logger.info("EVRATO-BioAuth Biometric authentication failed with code $errorCode and detail $errString")
        connection.resumption.resume(AuthResult.Error(errorCode))
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        val connection = this as ContinuationConnection
        connection.service.logger.info("EVRATO-BioAuth Biometric authentication is successful")
        connection.resumption.resume(AuthResult.Success(result))
    }

}
