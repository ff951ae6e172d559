/*
 * Builds a cold flow that checks the master password under the vault manager's mutex and, when it
 * passes, stores a secret through a BiometricVault. Each collection emits Loading first, then one
 * final state: Success, an error for a rejected password, or an error mapped from a thrown
 * exception through AuthErrorMapper. The unlock check, the password check and the store all run
 * while holding manager.mutex, so they cannot overlap with other holders of that mutex, such as
 * the debounced lock in VaultSyncCollector.
 */
package app.vault2

import auth2.Prompt
import error.handling.ErrorHandler
import app.result.ResourceState
import app.status3.BiometricError
import app.telemetry3.VaultCallTelemetry
import app.vault.AuthError
import app.vault.BiometricVault
import app.vault.VaultException
import com.telteno.ucf.core.vault.session.errors.common.VaultLockedException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock

class SyncFlowFactory(private val manager: VaultManager) {

    private val store: Prompt? = null

    private val tag: String? = null

    fun createFlow(event: VaultCallTelemetry.CallEvent): Flow<ResourceState<Unit, BiometricError>> =
        flow {
            emit(ResourceState.Loading())

            val result = manager.mutex.withLock {
                val outcome = runCatching<ResourceState<Unit, BiometricError>> {
                    // A locked vault is thrown rather than returned, so that it reaches
                    // toResourceState as a failure, just like exceptions from the SDK call or the
                    // store.
                    if (!manager.isVaultUnlocked()) throw VaultLockedException()
                    // The password check runs on the manager's SDK dispatcher; a false result
                    // gives an error state without touching the biometric store.
                    val valid = manager.runOnSdkDispatcher { sdk ->
                        sdk.userService.checkMasterPassword(tag)
                    }
                    if (!valid) {
                        ResourceState.Error(BiometricError.MasterKeyInvalidBiometricStatus)
                    } else {
                        BiometricVault(store).storeSecret(tag)
                        ResourceState.Success(Unit)
                    }
                }
                // Inside with(manager), toResourceState can resolve as a member extension of the
                // manager.
                with(manager) {
                    outcome.toResourceState(
                        defaultError = BiometricError.LockedBiometricError.DoesNotExistBiometricStatus,
                        lockedError = BiometricError.LockedBiometricError.LockedBiometricStatus,
                        mapper = AuthErrorMapper
                    )
                }
            }

            // The emit happens after withLock returns, so a slow collector never holds the mutex.
            emit(result)
        }

    private object AuthErrorMapper : ErrorHandler {
        /**
         * The code string is checked before the exception type, so "unauthorized" gives
         * MasterKeyInvalid whatever was thrown; a null or unknown code falls through to matching
         * on the exception's type.
         */
        override suspend fun handleError(code: String?, t: Throwable): BiometricError =
            when (code) {
                "user_not_found" -> BiometricError.LockedBiometricError.DoesNotExistBiometricStatus
                "unauthorized" -> BiometricError.MasterKeyInvalidBiometricStatus
                "network_offline" -> BiometricError.NetworkBiometricError.NetworkOfflineBiometricStatus
                "not_logged_in" -> BiometricError.LockedBiometricError.LockedBiometricStatus
                else -> when (t) {
                    is InvalidKeyException -> BiometricError.SecretKeyInvalidBiometricStatus
                    is AuthError.ErrorCodeFailure -> BiometricError.BiometricPromptError(t.errorCode)
                    is AuthError.Canceled -> BiometricError.CanceledBiometricStatus
                    is InvalidAlgorithmParameterException -> BiometricError.NotEnrolledBiometricStatus
                    is VaultException.VaultDataException -> BiometricError.NoMasterKeyStoredBiometricStatus
                    else -> BiometricError.UnknownBiometricError(t)
                }
            }
    }
}
