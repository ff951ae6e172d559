/*
 * Scores a password with the SDK password service and emits a loading state, then the result of
 * executeWithDefaults. No lock, unlock or initialisation check is made before the call.
 */
package app.vault2

import app.result.ResourceState
import app.status3.CancelOutcome
import app.telemetry3.VaultCallTelemetry.CallEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Flow for calculating password score/strength.
 * Single responsibility: calculate and return password score.
 */
class PasswordScoreFlow(
    private val repository: VaultManager,
    private val password: String
) {

    fun scoreFlow(callEvent: CallEvent): Flow<ResourceState<Number, CancelOutcome.CancelUnknownError>> {
        return flow<ResourceState<Number, CancelOutcome.CancelUnknownError>> {
            emit(ResourceState.LoadingState())

            // Whatever Number the SDK returns becomes the success value unchanged; any exception
            // becomes a failure Result.
            val result = try {
                Result.success(
                    ResourceState.SuccessState(
                        repository.passwordManagerSdk
                            .passwordService.getPasswordScore(password)
                    )
                )
            } catch (throwable: Throwable) {
                Result.failure<ResourceState<Number, CancelOutcome.CancelUnknownError>>(throwable)
            }

            // Failures are resolved through PasswordScoreErrorMapper, so every error the collector
            // sees is a CancelUnknownError wrapping the caught throwable.
            emit(repository.executeWithDefaults(
                result = result,
                onError = PasswordScoreErrorMapper
            ))
        }
    }
}
