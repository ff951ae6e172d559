package app.vault2

import app.result.ResourceState
import app.status3.SyncError
import app.telemetry3.VaultCallTelemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Flow for validating credit card numbers.
 *
 * Emits a loading state, then runs the validation through the password manager SDK, wraps the
 * outcome in the result pattern and applies the store's default error handling.
 *
 * ## Error Handling
 * If validation fails, the error is mapped by [FallbackErrorMapper] to a
 * [SyncError.SyncUnknownError] and emitted as an error state.
 *
 * @param store The [VaultManager] instance providing access to the password manager SDK
 * @param cardNumber The credit card number to validate
 */
internal class CreditCardValidationFlow(
    private val store: VaultManager,
    private val cardNumber: String
) {

    fun createFlow(
        event: VaultCallTelemetry.CallEvent
    ): Flow<ResourceState<Boolean, SyncError.SyncUnknownError>> = flow {
        // Loading is emitted before the SDK call, so collectors see it even when validation
        // throws.
        emit(ResourceState.LoadingState())

        // Exceptions from the SDK are captured here, so the flow emits an error state instead of
        // throwing to the collector.
        val operation = runCatching {
            val isValid =
                store.passwordManagerSdk.validationService.isCreditCardValid(cardNumber)
            ResourceState.SuccessState(isValid)
        }
        // Execute with the store's defaults
        val state = store.executeWithDefaults(
            value = operation,
            errorMapper = FallbackErrorMapper,
        )

        // Each collection emits exactly two states: loading, then success or error.
        emit(state)
    }
}
