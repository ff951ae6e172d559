/*
 * Emits a single result that checks whether the vault is present and unlocked before reading the
 * accounts. Successful reads map each account through accountToDto. The flow is then passed to
 * createStateFlow along with the repository's errorMapper.
 */
package app.autofill

import app.mapping.accountToDto
import app.result.ResourceState
import app.result.ResourceState.ErrorState
import app.result.ResourceState.SuccessState
import app.status3.Completion
import app.status3.Completion.Restricted
import app.telemetry3.VaultCallTelemetry.CallEvent
import auth2.SessionState.Grouped
import insight.createStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AccountsFlow(
    private val store: AutofillRepository,
) {
    operator fun invoke(event: CallEvent): Flow<ResourceState<List<Grouped>, Completion>> =
        flow {
            emit(
                when {
                    !store.sdk.isVaultStoredOnDevice() -> ErrorState(
                        Restricted.Absent,
                    )

                    !store.sdk.isVaultUnlocked() -> ErrorState(
                        Restricted.Locked,
                    )

                    else -> SuccessState(
                        data = store.sdk.getAllAccounts(false).map(::accountToDto),
                    )
                },
            )
        }.createStateFlow(store.errorMapper)
}
