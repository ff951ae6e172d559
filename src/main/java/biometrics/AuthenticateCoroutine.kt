package biometrics

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.peltara.androidcrypt.CryptException
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import java.security.InvalidKeyException
import javax.crypto.Cipher
import kotlin.coroutines.suspendCoroutine

/**
 * Authentication using biometrics
 *
 * @param biometricInfo prompt details and the activity or fragment that shows the prompt
 * @param authHandler handler providing the secure storage and the logger
 * @param mode Cipher mode for authentication. [Cipher.ENCRYPT_MODE] encrypts, any other value decrypts
 * @return AuthResult object [AuthResult.Success] or [AuthResult.Error], or null if the prompt could not be started
 */
internal suspend fun authenticateCoroutine(
    biometricInfo: SdkDVSecurityBiometricInfo,
    authHandler: BiometricAuthenticationHandler,
    mode: Int
): AuthResult? {
    // Returns null instead of an Error so callers can tell that the prompt was never shown.
    if ((biometricInfo.activity == null) && (biometricInfo.fragment == null)) {
        authHandler.logger.error("EVRATO-BioAuth Activity or fragment reference is required to launch biometrics authentication dialog")
        return null
    }

    // The cipher is built before any UI appears, so key failures return without showing a prompt.
    val cipher =
        try {
            val secretKeyCrypto = authHandler.storage.value
            if (mode == Cipher.ENCRYPT_MODE) {
                secretKeyCrypto.createAesEncryptCipher()
            } else {
                secretKeyCrypto.createAesDecryptCipher()
            }
        } catch (e: CryptException) {
            // Both branches return null. The split only changes the log message for a rejected
            // key.
            if (e.cause is InvalidKeyException) {
                authHandler.logger.error("EVRATO-BioAuth Invalid secret key. User might registered new biometrics.", e)
                return null
            } else {
                authHandler.logger.error("EVRATO-BioAuth Unable to initialize cipher object", e)
                return null
            }
        }

    // With the main executor, the callbacks that resume the coroutine run on the main thread.
    val executor = ContextCompat.getMainExecutor(biometricInfo.context)
    // Suspends until onAuthenticationSucceeded or onAuthenticationError resumes it, which may take
    // several attempts.
    return suspendCoroutine { continuation ->
        val callback = ContinuationConnection(continuation, authHandler)
        // If both an activity and a fragment are set, the activity is used.
        val prompt = if (biometricInfo.activity != null) {
            BiometricPrompt(biometricInfo.activity as FragmentActivity, executor, callback)
        } else {
            BiometricPrompt(biometricInfo.fragment as Fragment, executor, callback)
        }
        // The cipher goes to the prompt inside the CryptoObject and comes back in the Success
        // result.
        prompt.authenticate(biometricInfo.promptInfo, BiometricPrompt.CryptoObject(cipher.cipher))
    }
}
