/*
 * Builds a cold flow that asks the SDK held by VaultManager to create a vault for the fixed user
 * name. It emits a loading state first and then exactly one result. The SDK call runs under the
 * manager's mutex, so it does not overlap other mutex-guarded vault calls. Errors are turned into
 * Verdict values by the mapper below, and the telemetry event argument is not read.
 */
package app.vault2

import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock
import app.result.ResourceState
import app.status3.Verdict
import app.telemetry3.VaultCallTelemetry

class CreateVaultFlowFactory(
    private val manager: VaultManager,
    private val userName: String,
) : (VaultCallTelemetry.CallEvent) -> Flow<ResourceState<String, Verdict>> {

    /**
     * Null or unrecognised codes fall through to Failed carrying the exception; both validation
     * codes collapse to Invalid.
     */
    object CreateVaultErrorMapper : ErrorHandler<Verdict> {
        override suspend fun handleError(badTa: String?, exception: Throwable): Verdict {
            return when (badTa) {
                "Forbidden" -> Verdict.Conflicted
                "user_exists" -> Verdict.Duplicate
                "network_offline" -> Verdict.Unreachable.Offline
                "validation_failed",
                "validation_error" -> Verdict.Invalid
                else -> Verdict.Failed(exception)
            }
        }
    }

    fun flowFor(event: VaultCallTelemetry.CallEvent): Flow<ResourceState<String, Verdict>> {
        return flow {
            emit(ResourceState.LoadingState())
            // The lock covers both the SDK call and the mapping of its outcome, and is released
            // before the result is emitted.
            val result = manager.mutex.withLock {
                val outcome = runCatching {
                    ResourceState.SuccessState(
                        manager.sdkInvoke {
                            it.userService.createVault(userName)
                        }
                    )
                }
                // with(manager) puts the manager's member extension executeWithDefaults in scope
                // for the Result.
                with(manager) {
                    outcome.executeWithDefaults(
                        Verdict.Unreachable.Offline,
                        errorHandler = CreateVaultErrorMapper,
                    )
                }
            }
            emit(result)
        }
    }

    override operator fun invoke(p1: VaultCallTelemetry.CallEvent): Flow<ResourceState<String, Verdict>> {
        return flowFor(p1)
    }
}
