/*
 * Emits the vault's state as a single SyncState: a missing vault maps to Idle, a locked one to
 * Cancelled and an unlocked one to Running. This flow skips createStateFlow and handles exceptions
 * itself.
 */
package app.autofill

import app.result.ResourceState
import app.result.ResourceState.ErrorState
import app.result.ResourceState.SuccessState
import app.status3.LoginOutcome
import app.status3.LoginOutcome.LoginUnknownError
import app.telemetry3.VaultCallTelemetry.CallEvent
import auth2.SyncState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VaultStatusFlow(
    private val store: AutofillRepository,
) {
    operator fun invoke(event: CallEvent): Flow<ResourceState<SyncState, LoginOutcome>> =
        flow {
            emit(
                try {
                    val status =
                        when {
                            !store.sdk.isVaultStoredOnDevice() -> SyncState.Idle
                            !store.sdk.isVaultUnlocked() -> SyncState.Cancelled
                            else -> SyncState.Running
                        }
                    SuccessState(status)
                } catch (e: Exception) {
                    ErrorState(LoginUnknownError(e))
                },
            )
        }
}
