/*
 * Maps failures from vault and account calls to typed outcome values, and exposes two vault
 * operations as flows. Each flow emits Loading first, then does its work while holding the same
 * mutex, so the two operations run one at a time. The work runs in runCatching, and
 * toResourceState turns a success or a failure into the emitted ResourceState through one of the
 * mappers. Each mapper checks the error type string first and falls back to an unknown-error value
 * that carries the exception.
 */
package app.vault2

import app.result.ResourceState
import app.status3.BiometricError
import app.status3.DocumentOutcome
import app.status3.SyncError
import app.status3.WorkState
import app.vault.AuthError
import app.vault.VaultException
import com.telteno.ucf.core.errors.NotReadyException
import error.handling.ErrorHandler
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock

/**
 * Manages vault operations using ElriLio SDK.
 */
class VaultManager {

    /**
     * Vault errors mapper
     */
    private object VaultErrorMapper: ErrorHandler<DocumentOutcome> {
        /**
         * "vault_does_not_exist" and "user_not_found" both map to DocumentMissing. Any other type,
         * null included, becomes DocumentUnknownError wrapping the exception.
         */
        override suspend fun handleError(errorType: String?, exception: Throwable): DocumentOutcome {
            return when (errorType) {
                "vault_does_not_exist",
                "user_not_found" -> DocumentOutcome.DocumentMissingState.DocumentMissing

                "network_offline" -> DocumentOutcome.DocumentNetworkState.DocumentNetworkOffline

                else -> DocumentOutcome.DocumentUnknownError(exception)
            }
        }
    }

    /**
     * Auth errors mapper
     */
    private object AuthErrorMapper : ErrorHandler<BiometricError> {
        /**
         * The error type string is checked before the exception class. Only when the string
         * matches none of the four cases does the exception type pick the status, e.g. a null type
         * with an InvalidKeyException gives SecretKeyInvalidBiometricStatus.
         */
        override suspend fun handleError(errorType: String?, exception: Throwable): BiometricError {
            return when (errorType) {
                "not_logged_in" -> BiometricError.LockedBiometricError.LockedBiometricStatus
                "user_not_found" -> BiometricError.LockedBiometricError.DoesNotExistBiometricStatus
                "network_offline" -> BiometricError.NetworkBiometricError.NetworkOfflineBiometricStatus
                "unauthorized" -> BiometricError.MasterKeyInvalidBiometricStatus

                else -> when (exception) {
                    is InvalidKeyException -> BiometricError.SecretKeyInvalidBiometricStatus
                    is AuthError.ErrorCodeFailure -> BiometricError.BiometricPromptError(exception.errorCode)
                    is AuthError.Canceled -> BiometricError.CanceledBiometricStatus
                    is InvalidAlgorithmParameterException -> BiometricError.NotEnrolledBiometricStatus
                    is VaultException.VaultDataException -> BiometricError.NoMasterKeyStoredBiometricStatus

                    else -> BiometricError.UnknownBiometricError(exception)
                }
            }
        }
    }

    fun checkVaultExists() = flow {
        emit(ResourceState.Loading())
        // The result is mapped while the lock is held and emitted after it is released
        val result = mutex.withLock {
            runCatching {
                // The SDK's existence answer is wrapped as Success. Failures go through
                // OfflineErrorMapper, so only "network_offline" gets a specific SyncError.
                ResourceState.Success(callSdk { it.userService.doesVaultExist() })
            }.toResourceState(errorHandler = OfflineErrorMapper)
        }
        emit(result)
    }

    fun deleteAccount() = flow {
        emit(ResourceState.Loading())
        val result = mutex.withLock {
            runCatching {
                // Readiness is checked inside runCatching, so NotReadyException becomes an error
                // state instead of escaping the flow.
                if (!readiness.isReady()) {
                    throw NotReadyException()
                }
                prepareAccountRemoval()
                // Pick the SDK call that removes the user's data
                val removal: suspend () -> Unit = when (hasAccount()) {
                    // When an account exists, the account is closed; otherwise only the vault is
                    // deleted.
                    true -> suspend { sdk.userService.closeAccount() }
                    false -> suspend { sdk.userService.deleteVault() }
                }
                callSdk { removal() }
                // Local state is reset only after the removal call returns. If that call throws,
                // the vault state, cache and storage keep their values.
                vaultState.value = VaultState.LOCKED
                cache.clear()
                storage.reset()
                // The stored authorization code is passed back to the SDK after the reset. When no
                // code is stored, this step is skipped.
                val authorizationCode = preferences.authState.authorizationCode.value
                if (authorizationCode != null) {
                    sdk.userService.setAuthorizationCode(authorizationCode)
                }
                ResourceState.Success(Unit)
            }.toResourceState(
                DocumentOutcome.DocumentNetworkState.DocumentNetworkOffline,
                DocumentOutcome.DocumentMissingState.DocumentMissing,
                errorHandler = VaultErrorMapper
            )
        }
        emit(result)
    }

}

/**
 * Only "network_offline" maps to the offline sync status. Every other type, null included, becomes
 * UnknownSyncError with the exception.
 */
private object OfflineErrorMapper : ErrorHandler<SyncError> {
    override suspend fun handleError(errorType: String?, exception: Throwable): SyncError {
        return if (errorType == "network_offline") {
            SyncError.NetworkSyncError.NetworkOfflineSyncStatus
        } else {
            SyncError.UnknownSyncError(exception)
        }
    }
}

// Offline error mapper
private object NetworkOfflineErrorMapper: ErrorHandler<WorkState> {
    /**
     * Uses the same rule as OfflineErrorMapper, but produces WorkState values.
     */
    override suspend fun handleError(errorType: String?, exception: Throwable): WorkState {
        return if (errorType == "network_offline") {
            WorkState.WorkOfflineBase.WorkNetworkOfflineState

        } else {
            WorkState.WorkUnknownState(exception)
        }
    }
}
