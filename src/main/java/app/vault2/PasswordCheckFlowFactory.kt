/*
 * Emits a loading state first, then one final state built by passing a runCatching result and
 * PasswordErrorMapper to executeWithDefaults.
 */
package app.vault2

import app.result.ResourceState
import app.resources.AppUtils
import app.status3.PasswordValidationError
import app.telemetry3.VaultCallTelemetry.CallEvent
import auth2.PasswordGeneratorOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Builds `checkPassword` outcome flow. Loading first, then completed.
 */
internal class PasswordCheckFlowFactory(
    private val service: VaultManager,
    private val config: PasswordGeneratorOptions,
) {
    fun createFlow(
        event: CallEvent,
    ): Flow<ResourceState<String, PasswordValidationError>> = flow {

        emit(ResourceState.LoadingState())

        // runCatching keeps any exception inside the Result, so executeWithDefaults can map it
        // instead of the flow failing.
        val result = runCatching {
            service.passwordManagerSdk.passwordService

            AppUtils.throwNullPointer() as String
        }

        // executeWithDefaults already returns ResourceState<String, PasswordValidationError>
        emit(service.executeWithDefaults(result, PasswordErrorMapper))
    }
}
