/*
 * Emits a single result for unlocking the vault with the secret given at construction. Only the
 * vault's presence is checked first. Unlike the read flows, createStateFlow receives
 * VaultManager.defaultErrorMapper rather than the repository's mapper.
 */
package app.autofill

import app.result.ResourceState
import app.result.ResourceState.ErrorState
import app.result.ResourceState.SuccessState
import app.status3.ConnectState
import app.telemetry3.VaultCallTelemetry.CallEvent
import app.vault2.VaultManager
import insight.createStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UnlockVaultFlow(
    private val store: AutofillRepository,
    private val secret: String,
) {
    operator fun invoke(event: CallEvent): Flow<ResourceState<Unit, ConnectState>> =
        flow {
            emit(
                when {
                    !store.sdk.isVaultStoredOnDevice() -> ErrorState(
                        ConnectState.Failure.ConnectDoesNotExistState,
                    )

                    else -> {
                        store.sdk.unlock(secret)
                        SuccessState(Unit)
                    }
                },
            )
        }.createStateFlow(VaultManager.defaultErrorMapper)
}
