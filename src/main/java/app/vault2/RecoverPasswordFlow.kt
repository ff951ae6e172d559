/*
 * Builds a flow that asks the vault SDK to recover a password and reports the outcome as resource
 * states. Each collection emits a loading state, then runs the SDK call under the repository's
 * mutex so it cannot overlap other work holding that lock. It then emits either the returned
 * temporary PIN as success or an error from executeWithDefaults, with ErrorMapper turning SDK
 * error codes into ProfileError values.
 */
package app.vault2

import app.result.ResourceState
import app.setup.updateVaultSetupFlag
import app.status3.ProfileError
import app.telemetry3.VaultCallTelemetry
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock

internal class RecoverPasswordFlow(
    private val repository: VaultManager,
) {
    /**
     * Both fields are handed to recoverPassword exactly as held, null included.
     */
    private var userEmail: String? = null
    private var recoveryToken: String? = null

    fun createRecoveryFlow(event: VaultCallTelemetry.CallEvent): Flow<ResourceState<String, ProfileError>> =
        flow {
            emit(ResourceState.LoadingState())
            // The lock is released before the result is emitted.
            val result =
                repository.mutex.withLock {
                    repository.executeWithDefaults(
                        result =
                            runCatching {
                                // runCatching captures failures from the SDK call and from the
                                // setup-flag update, so executeWithDefaults can map them; the flag
                                // is updated only after recoverPassword returns.
                                val tempPin =
                                    repository.runOnSdkDispatcher {
                                        it.userService.recoverPassword(
                                            userEmail,
                                            recoveryToken,
                                        )
                                    }
                                updateVaultSetupFlag()
                                ResourceState.SuccessState(tempPin)
                            },
                        networkError = ProfileError.NetworkBaseError.OfflineState,
                        notFoundError = ProfileError.LookupBaseError.LookupNotFoundState,
                        errorMapper = ErrorMapper,
                    )
                }
            emit(result)
        }

    /**
     * Both validation codes map to one result, and any unlisted or null code wraps the original
     * throwable.
     */
    private object ErrorMapper : ErrorHandler {
        override suspend fun handleError(
            code: String?,
            throwable: Throwable,
        ): ProfileError =
            when (code) {
                "validation_failed",
                "validation_error",
                -> ProfileError.ValidationFailed
                "user_not_found" ->
                    ProfileError.LookupBaseError
                        .LookupNotFoundState
                "invalid_hash" -> ProfileError.RecoveryKeyInvalid
                "passwords_must_differ" -> ProfileError.PasswordMustDiffer
                "network_offline" ->
                    ProfileError.NetworkBaseError
                        .OfflineState
                else ->
                    ProfileError.UnknownDetailError(
                        throwable = throwable,
                    )
            }
    }
}
