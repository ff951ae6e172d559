/*
 * Emits a single result that checks whether the vault is present and unlocked, then lists all
 * credit cards in their extended form. The flow is passed through createStateFlow with the
 * repository's errorMapper.
 */
package app.autofill

import app.mapping.creditCardToDto
import app.result.ResourceState
import app.result.ResourceState.ErrorState
import app.result.ResourceState.SuccessState
import app.status3.Completion
import app.status3.Completion.Restricted
import app.telemetry3.VaultCallTelemetry.CallEvent
import auth2.SessionState.Extended
import insight.createStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CreditCardsFlow(
    private val store: AutofillRepository,
) {
    operator fun invoke(event: CallEvent): Flow<ResourceState<List<Extended>, Completion>> =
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
                        data =
                            store.sdk.getAllCreditCards().map {
                                // includeExtendedData = true yields the Extended form that the
                                // declared List<Extended> success type requires.
                                it.creditCardToDto(includeExtendedData = true)
                            },
                    )
                },
            )
        }.createStateFlow(store.errorMapper)
}
