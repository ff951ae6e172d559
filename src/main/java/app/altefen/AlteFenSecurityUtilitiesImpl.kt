/*
 * Gates storing, reading and deleting a master password behind a strong biometric check.
 * Registration and retrieval follow the same path: check that biometrics exist at STRONG strength,
 * authenticate on the authenticator's dispatcher, then hand the authenticated cipher to the
 * password repository. retrieveMasterPassword suspends and returns a VaultResult. The other entry
 * points launch on a scope built from the supplied context, return at once and report through
 * callbacks, with most callbacks switched onto the main dispatcher.
 */
package app.altefen

import android.app.Application
import androidx.biometric.BiometricPrompt
import app.vault5.BiometricSecurityClient
import app.vault5.VaultResult
import biometry.BiometricStatus
import biometry.BiometricStrength
import app.keystore.BiometricCryptoRequest
import biometrics.AuthResult
import biometrics.AuthType
import biometrics.BiometricAuthenticationHandler
import biometrics.CipherStorageProvider
import biometrics.CryptoStorageProvider
import biometrics.MasterPasswordStorageHandler
import biometrics.MasterPasswordStorageHandlerImpl
import biometrics.PrefsKeyProvider
import callbacks.BiometricRegistrationCallback
import vault.export.SecretsWipeObserver
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.peltara.shaded.slf4j.Logger
import selsabex.biometric.BiometricChangeObserver
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.peltara.shaded.slf4j.LoggerFactory

class AlteFenSecurityUtilitiesImpl(
    application: Application,
    context: CoroutineContext,
) : BiometricSecurityClient {
    /**
     * One lazy key provider is passed both to the cipher storage and to the handler, so both
     * resolve the same instance, built only on first use; the handler is also given
     * Dispatchers.IO.
     */
    internal val biometricsRepository: MasterPasswordStorageHandler =
        lazy { PrefsKeyProvider(application)() }.let { keyProvider ->
            MasterPasswordStorageHandlerImpl(
                lazy { CipherStorageProvider(application, keyProvider)() },
                keyProvider,
                Dispatchers.IO,
            )
        }
    /**
     * Crypto storage is wrapped in lazy, so it is not built until the authenticator first needs
     * it.
     */
    private val biometricsAuthenticator: BiometricAuthenticationHandler =
        BiometricAuthenticationHandler(lazy { CryptoStorageProvider(application)() }, Dispatchers.Main)
    private val scope = CoroutineScope(context)
    /**
     * Registration and wipe callbacks are switched onto this dispatcher before they are invoked.
     */
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    private val logger: Logger = LoggerFactory.getLogger(AlteFenSecurityUtilitiesImpl::class.java.name)

    override suspend fun retrieveMasterPassword(
        request: SdkDVSecurityBiometricInfo,
    ): VaultResult {
        val biometricsStatus =
            biometricsAuthenticator.checkExistence(
                BiometricStrength.STRONG,
                request.context,
            )
        // Only these two statuses stop early; any other status goes on to authentication.
        if (biometricsStatus == BiometricStatus.EXISTS_NEEDS_ENROLLMENT) {
            return VaultResult.FailureResult(SdkDVSecurityError.BIOMETRICS_NOT_ENROLLED)
        } else if (biometricsStatus == BiometricStatus.UNAVAILABLE) {
            return VaultResult.FailureResult(SdkDVSecurityError.BIOMETRICS_UNAVAILABLE)
        }

        // Authentication runs on the authenticator's own dispatcher, while the caller's context is
        // kept for the repository read that follows.
        val authenticationResult =
            withContext(biometricsAuthenticator.dispatcher) {
                biometricsAuthenticator.suspendAuthenticate(request, AuthType.RETRIEVE)
            }
        // A null result carries no error code, so it is reported as a plain authentication
        // failure.
        if (authenticationResult == null) {
            return VaultResult.FailureResult(SdkDVSecurityError.BIOMETRICS_AUTH_FAILED)
        } else {
            return when (authenticationResult) {
                is AuthResult.Success -> {
                    val cryptoRequest =
                        BiometricCryptoRequest(authenticationResult.result.cryptoObject?.cipher)
                    val password = biometricsRepository.retrieveMasterPassword(cryptoRequest)
                    // No stored password could be read
                    if (password.isNullOrEmpty()) {
                        VaultResult.FailureResult(SdkDVSecurityError.INTERNAL_ERROR)
                    } else {
                        VaultResult.SuccessResult(password)
                    }
                }
                is AuthResult.Error -> {
                    when (authenticationResult.errorCode) {
                        // Temporary and permanent lockout share one lockout error, and every other
                        // prompt error code becomes BIOMETRICS_AUTH_FAILED.
                        BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
                        BiometricPrompt.ERROR_LOCKOUT,
                        -> VaultResult.FailureResult(SdkDVSecurityError.BIOMETRIC_ERROR_LOCKOUT)

                        else -> VaultResult.FailureResult(SdkDVSecurityError.BIOMETRICS_AUTH_FAILED)
                    }
                }
            }
        }
    }

    override fun registerBiometrics(
        masterPassword: String,
        biometricInfo: SdkDVSecurityBiometricInfo,
        registrationCallback: BiometricRegistrationCallback,
    ) {
        // The work runs on the scope, so this method returns before the checks and the prompt
        // finish.
        scope.launch {
            val biometricsStatus =
                biometricsAuthenticator.checkExistence(
                    BiometricStrength.STRONG,
                    biometricInfo.context,
                )
            val result =
                if (biometricsStatus == BiometricStatus.EXISTS_NEEDS_ENROLLMENT) {
                    // These two early errors are sent from the scope's context, not from
                    // mainDispatcher.
                    registrationCallback.onError(SdkDVSecurityError.BIOMETRICS_NOT_ENROLLED)
                    return@launch
                } else if (biometricsStatus == BiometricStatus.UNAVAILABLE) {
                    registrationCallback.onError(SdkDVSecurityError.BIOMETRICS_UNAVAILABLE)
                    return@launch
                } else {
                    withContext(biometricsAuthenticator.dispatcher) {
                        biometricsAuthenticator.suspendAuthenticate(biometricInfo, AuthType.REGISTER)
                    }
                }

            // Any result other than Success, including null or an Error with a lockout code, is
            // reported as BIOMETRICS_AUTH_FAILED, and registration then stops.
            val authenticationResult =
                result as? AuthResult.Success ?: run {
                    withContext(mainDispatcher) {
                        registrationCallback.onError(
                            SdkDVSecurityError.BIOMETRICS_AUTH_FAILED,
                        )
                    }
                    return@launch
                }

            val cryptoRequest =
                BiometricCryptoRequest(authenticationResult.result.cryptoObject?.cipher)

            // storeMasterPassword returns false when it cannot save the password, and that case is
            // reported as INTERNAL_ERROR.
            if (biometricsRepository.storeMasterPassword(masterPassword, cryptoRequest)) {
                withContext(mainDispatcher) {
                    registrationCallback.onSuccess()
                }
            } else {
                withContext(mainDispatcher) {
                    registrationCallback.onError(SdkDVSecurityError.INTERNAL_ERROR)
                }
            }
        }
    }

    override fun removeRegisteredBiometrics(secretsWipeObserver: SecretsWipeObserver) {
        scope.launch {
            // wipeSecrets launches its own coroutine on the same scope.
            wipeSecrets()
            withContext(mainDispatcher) {
                secretsWipeObserver.onSuccess()
            }
        }
    }

    override fun wipeSecrets() {
        // Deletion runs on the scope, so callers get no signal when it finishes or fails.
        scope.launch {
            logger.info("EVRATO-Util Wiping the secrets")
            biometricsRepository.deleteMasterPassword()
        }
    }

    override fun observeBiometricChanges(biometricChangeObserver: BiometricChangeObserver) {
        // The check is given this instance and the observer, and runs on the scope without
        // switching dispatcher here.
        scope.launch { BiometricsRegisteredCoroutine(this@AlteFenSecurityUtilitiesImpl, biometricChangeObserver).checkAndNotify() }
    }
}
