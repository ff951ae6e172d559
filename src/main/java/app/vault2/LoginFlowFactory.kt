/*
 * Builds a cold flow that runs a biometric unlock and reports it as a loading state followed by
 * one final state. Under the vault manager's mutex, the secret from BiometricVault is passed to
 * unlockVault. Any thrown error is captured by runCatching, and executeWithDefaults turns the
 * outcome into the final state, with ErrorMapper translating failures.
 */
package app.vault2

import app.result.ResourceState
import app.status3.BiometricError
import app.status3.BiometricError.BiometricPromptError
import app.status3.BiometricError.CanceledBiometricStatus
import app.status3.BiometricError.LockedBiometricError
import app.status3.BiometricError.MasterKeyInvalidBiometricStatus
import app.status3.BiometricError.NetworkBiometricError
import app.status3.BiometricError.NoMasterKeyStoredBiometricStatus
import app.status3.BiometricError.NotEnrolledBiometricStatus
import app.status3.BiometricError.SecretKeyInvalidBiometricStatus
import app.status3.BiometricError.UnknownBiometricError
import app.telemetry3.VaultCallTelemetry.CallEvent
import app.vault.AuthError
import app.vault.BiometricVault
import app.vault.VaultException
import auth2.Prompt
import com.elrilio.shared.exceptions.PasswordManagerException
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException

/** Resolves a biometric-backed unlock into the controller state via [VaultManager]. */
internal class LoginFlowFactory(private val repository: VaultManager, private val request: Prompt) {

    /**
     * Each collection starts a fresh unlock attempt, because the flow body runs once per
     * collector.
     */
    fun buildFlow(event: CallEvent): Flow<ResourceState<Unit, BiometricError>> = flow {
        emit(ResourceState.LoadingState())
        // Holding the mutex serializes this unlock with any other code that locks the same
        // repository mutex.
        val state = repository.mutex.withLock {
            val outcome = runCatching {
                try {
                    val key = BiometricVault(request).retrieveSecret()
                    repository.unlockVault(key)
                } catch (exception: PasswordManagerException) {
                    // A code of unauthorized wipes the stored settings before the exception
                    // propagates. The rethrow keeps it inside runCatching, where ErrorMapper maps
                    // the same code to MasterKeyInvalidBiometricStatus.
                    if (exception.code == "unauthorized") {
                        repository.settingsStore.clear()
                    }
                    throw exception
                }
                ResourceState.SuccessState(Unit)
            }
            with(repository) {
                outcome.executeWithDefaults(
                    notFoundError = LockedBiometricError.DoesNotExistBiometricStatus,
                    errorHandler = ErrorMapper
                )
            }
        }
        // The result is emitted only after the vault lock has been released.
        emit(state)
    }

    private object ErrorMapper : ErrorHandler {
        /**
         * Known string codes win over the exception type, and only unmatched or null codes fall
         * through to the type checks. For example, an InvalidKeyException carrying network_offline
         * becomes NetworkOfflineBiometricStatus, and anything unrecognised is wrapped in
         * UnknownBiometricError.
         */
        override suspend fun handleError(code: String?, error: Throwable): BiometricError = when (code) {
            "not_logged_in" -> LockedBiometricError.LockedBiometricStatus
            "user_not_found" -> LockedBiometricError.DoesNotExistBiometricStatus
            "network_offline" -> NetworkBiometricError.NetworkOfflineBiometricStatus
            "unauthorized" -> MasterKeyInvalidBiometricStatus
            else -> when (error) {
                is InvalidKeyException -> SecretKeyInvalidBiometricStatus
                is AuthError.ErrorCodeFailure -> BiometricPromptError(error.errorCode)
                is AuthError.Canceled -> CanceledBiometricStatus
                is InvalidAlgorithmParameterException -> NotEnrolledBiometricStatus
                is VaultException.VaultDataException -> NoMasterKeyStoredBiometricStatus
                else -> UnknownBiometricError(error)
            }
        }
    }
}
