/*
 * Wraps a master-password check as a function from a call event to a flow. The flow emits a
 * loading state and then one result. While the repository mutex is held, it checks that the vault
 * exists, then that it is unlocked, and only then asks the SDK to verify the password. The
 * outcome, or any exception thrown along the way, goes through the repository's
 * executeWithDefaults together with ErrorMapper, which turns string error codes into status
 * errors.
 */
package app.vault2

import app.result.ResourceState
import app.status3.StatusError
import app.telemetry3.VaultCallTelemetry
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock

class MasterPasswordFlow(
    private val repository: VaultManager,
    private val masterPassword: String
) : (VaultCallTelemetry.CallEvent) -> Flow<ResourceState<Boolean, StatusError>> {

    override fun invoke(api: VaultCallTelemetry.CallEvent): Flow<ResourceState<Boolean, StatusError>> = 
        signInFlow(api)

    /**
     * The flow emits exactly twice: LoadingState first, then the value built under the mutex.
     */
    fun signInFlow(api: VaultCallTelemetry.CallEvent): Flow<ResourceState<Boolean, StatusError>> = flow {
        emit(ResourceState.LoadingState())
        
        // The existence check, the unlocked check and the password check all run while
        // repository.mutex is held, so no other holder of that mutex can run between them.
        val execution = repository.mutex.withLock {
            runCatching {
                // Order matters here: a vault that was never created reports
                // DoesNotExistLockedStatus before the unlocked check is reached.
                when {
                    !repository.isVaultCreated() -> ResourceState.Error(
                        StatusError.LockedStatusError.DoesNotExistLockedStatus
                    )
                    !repository.isVaultUnlocked() -> ResourceState.Error(
                        StatusError.LockedStatusError.LockedStatus
                    )
                    else -> {
                        // Whatever checkMasterPassword returns becomes the SuccessState payload.
                        // An exception from this SDK call is caught by the enclosing runCatching
                        // rather than escaping the flow.
                        val payload = repository.runOnSdkDispatcher { sdk ->
                            sdk.userService.checkMasterPassword(masterPassword)
                        }
                        ResourceState.SuccessState(payload)
                    }
                }
            }.let { result ->
                repository.executeWithDefaults(result, ErrorMapper)
            }
        }

        emit(execution)
    }

    /**
     * Any code other than the three listed, including null, yields UnknownStatusError wrapping the
     * throwable, so this mapper never returns null.
     */
    object ErrorMapper : ErrorHandler {
        override suspend fun handleError(code: String?, throwable: Throwable): StatusError? = when (code) {
            "network_offline" ->
                StatusError.ConnectionStatusError.NetworkOfflineConnectionStatus
            "user_not_found" ->
                StatusError.LockedStatusError.DoesNotExistLockedStatus
            "not_logged_in" ->
                StatusError.LockedStatusError.LockedStatus
            else ->
                StatusError.UnknownStatusError(throwable)
        }
    }
}
