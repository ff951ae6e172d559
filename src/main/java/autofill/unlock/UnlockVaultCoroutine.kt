/*
 * Unlocks the autofill vault through a fixed chain of checks. The chain checks that the vault
 * exists, checks strong-biometric availability, runs biometric authentication on the repository
 * dispatcher, and fetches the master password with the authentication result. It then validates
 * that password in the use case's scope. Each failed step reports its own error to the callback
 * and returns early, so the callback gets one outcome per call, always on the main dispatcher.
 */
package autofill.unlock

import biometrics.AuthResult
import biometrics.AuthenticateCoroutine
import biometry.BiometricStatus
import biometry.BiometricStrength
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import app.keystore.BiometricCryptoRequest
import kotlinx.coroutines.withContext

class UnlockVaultCoroutine(
    private val vaultUseCase: AutofillVaultFacade,
    private val biometricInfo: SdkDVSecurityBiometricInfo,
    private val callback: UnlockCallback
) {
    suspend fun unlock() {
        // An unknown (null) answer does not stop the unlock.
        if (vaultUseCase.utilities.doesVaultExist() == false) {
            withContext(vaultUseCase.mainDispatcher) {
                callback.onError(SdkDVSecurityError.VAULT_DOES_NOT_EXIST)
            }
            return
        }
        val vaultRepository = vaultUseCase.vaultRepository
        // Only EXISTS_NEEDS_ENROLLMENT and UNAVAILABLE stop the unlock here; any other status goes
        // on to authentication.
        when (vaultRepository.checkExistence(BiometricStrength.STRONG,
            biometricInfo.context)) {
            BiometricStatus.EXISTS_NEEDS_ENROLLMENT -> {
                withContext(vaultUseCase.mainDispatcher) {
                    callback.onError(SdkDVSecurityError.BIOMETRICS_NOT_ENROLLED)
                }
                return
            }
            BiometricStatus.UNAVAILABLE -> {
                withContext(vaultUseCase.mainDispatcher) {
                    callback.onError(SdkDVSecurityError.BIOMETRICS_UNAVAILABLE)
                }
                return
            }
            else -> {}
        }
        val biometricsResult = withContext(vaultRepository.dispatcher,
            AuthenticateCoroutine(biometricInfo, vaultRepository, 2))
        // Every result that is not AuthResult.Success, whatever its kind, is reported the same way
        // as BIOMETRICS_AUTH_FAILED.
        if (biometricsResult !is AuthResult.Success) {
            withContext(vaultUseCase.mainDispatcher) {
                callback.onError(SdkDVSecurityError.BIOMETRICS_AUTH_FAILED)
            }
            return
        }
        val biometricsInfo = BiometricCryptoRequest(biometricsResult.result.b()?.a())
        val masterPassword = vaultUseCase.userAccountRepository.retrieveMasterPassword(biometricsInfo)
        // Null and empty passwords both end as INTERNAL_ERROR, so validation below only ever
        // receives a non-empty password.
        if (masterPassword == null || masterPassword.isEmpty()) {
            withContext(vaultUseCase.mainDispatcher) {
                callback.onError(SdkDVSecurityError.INTERNAL_ERROR)
            }
            return
        }
        // A false validation result is reported as UNLOCK_VAULT_API_FAILED rather than as an
        // authentication error.
        val isValid = withContext(vaultUseCase.scope.coroutineContext,
            AccountPasswordMapping(vaultUseCase, masterPassword))
        if (isValid) {
            withContext(vaultUseCase.mainDispatcher) {
                callback.onSuccess()
            }
        } else {
            withContext(vaultUseCase.mainDispatcher) {
                callback.onError(SdkDVSecurityError.UNLOCK_VAULT_API_FAILED)
            }
        }
    }
}
