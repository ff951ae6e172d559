/*
 * Checks biometric availability and runs prompts: checkExistence maps the BiometricManager status
 * to a BiometricStatus, and suspendAuthenticate picks the encrypt mode for AuthType.REGISTER and
 * the decrypt mode otherwise, then passes itself to authenticateCoroutine, which reads this
 * handler's storage and logger.
 */
package biometrics

import android.content.Context
import androidx.biometric.BiometricManager
import app.crypto2.KeyStoreCrypto
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import javax.crypto.Cipher
import biometry.BiometricStatus
import biometry.BiometricStrength
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * storage is a Lazy, so the KeyStoreCrypto is built only when authenticateCoroutine first reads
 * it, not when the handler is constructed.
 */
internal class BiometricAuthenticationHandler(
    val storage: Lazy<KeyStoreCrypto>,
    mainDispatcher: MainCoroutineDispatcher
) {

    /**
     * Exposes the injected main dispatcher under the wider CoroutineDispatcher type.
     */
    val dispatcher: CoroutineDispatcher = mainDispatcher
    val logger: Logger = LoggerFactory.getLogger(BiometricAuthenticationHandler::class.java.name)
    /**
     * A function to check if the device is supported
     *
     * @param biometricStrength a [BiometricStrength] used in authentication operation.
     *
     * @return a [BiometricStatus] status of biometrics.
     */
    internal fun checkExistence(biometricStrength: BiometricStrength, context: Context): BiometricStatus {

        val bm = BiometricManager.from(context)
        val biometricStatus: BiometricStatus =
            when (bm.canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    logger.info("EVRATO-BioAuth BIOMETRIC_SUCCESS so EXISTS_AND_ENROLLED")
                    BiometricStatus.EXISTS_AND_ENROLLED
                }
                // Kept apart from UNAVAILABLE because here the hardware exists and only enrollment
                // is missing.
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    logger.info("EVRATO-BioAuth BIOMETRIC_ERROR_NONE_ENROLLED so EXISTS_NEEDS_ENROLLMENT")
                    BiometricStatus.EXISTS_NEEDS_ENROLLMENT
                }
                else -> {
                    logger.info("EVRATO-BioAuth else so BiometricExistence.UNAVAILABLE")
                    BiometricStatus.UNAVAILABLE
                }
            }
        logger.info("EVRATO-BioAuth checkExistence returning {}", biometricStatus)
        return biometricStatus
    }

    /**
     * Shows the biometric prompt with a cipher that encrypts (to register) or decrypts (to
     * retrieve) the stored master password.
     */
    internal suspend fun suspendAuthenticate(biometricInfo: SdkDVSecurityBiometricInfo, type: AuthType): AuthResult? =
        authenticateCoroutine(biometricInfo, this, if (type == AuthType.REGISTER) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE)
}
