/*
 * Checks a password with the SDK's leaked-password service and reports the Int it returns as a
 * flow. An empty password yields a single ErrorState. Otherwise the flow emits loading, then the
 * result, and unlike document fetching it takes no session lock.
 */
package app.vault2

import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import app.result.ResourceState
import app.status3.AuthOutcome
import app.telemetry3.VaultCallTelemetry

internal class PasswordLeakFlow(
    private val repository: VaultManager,
    private val password: String
) {

    fun leakCheckFlow(event: VaultCallTelemetry.CallEvent): Flow<ResourceState<Int, AuthOutcome>> =
        when (password.isEmpty()) {
            true -> flowOf(ResourceState.ErrorState(AuthOutcome.PasswordEmpty))
            false -> flow<ResourceState<Int, AuthOutcome>> {
                emit(ResourceState.LoadingState())
                // Any exception from the SDK call is caught here and resolved by
                // executeWithDefaults using LeakCheckErrorMapper.
                val result = runCatching {
                    ResourceState.SuccessState(repository.runOnSdkDispatcher { sdk ->
                        sdk.passwordService.checkLeakedPassword(password)
                    })
                }.executeWithDefaults(errorHandler = LeakCheckErrorMapper)
                emit(result)
            }
        }


    /**
     * Only "network_offline" gets its own outcome. Every other code, including null, becomes
     * AuthUnknownError with the cause attached.
     */
    private object LeakCheckErrorMapper : ErrorHandler<AuthOutcome> {
        override suspend fun handleError(error: String?, cause: Throwable): AuthOutcome = when(error) {
            "network_offline" -> AuthOutcome.NetworkState.NetworkOffline
            else -> AuthOutcome.AuthUnknownError(cause)
        }
    }

}
