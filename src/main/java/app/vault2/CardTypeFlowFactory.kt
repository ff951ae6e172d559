/*
 * Looks up the card type for one fixed card number through the manager's SDK validation service,
 * as a cold flow. Each collection emits a loading state, then passes the caught result to
 * executeWithDefaults with a mapper that turns errors into TaskUnknownState.
 */
package app.vault2

import app.result.ResourceState
import app.status3.TaskState.TaskUnknownState
import app.telemetry3.VaultCallTelemetry
import auth2.CardInfo
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class CardTypeFlowFactory(
    private val manager: VaultManager,
    private val cardNumber: String,
) : (VaultCallTelemetry.CallEvent) -> Flow<ResourceState<CardInfo, TaskUnknownState>> {

    override fun invoke(callEvent: VaultCallTelemetry.CallEvent) = createFlow(callEvent)

    fun createFlow(callEvent: VaultCallTelemetry.CallEvent) =
        flow {
            emit(ResourceState.LoadingState())
            // runCatching catches a throw from the lookup or conversion, so the flow still reaches
            // the second emit.
            val r =
                runCatching {
                    ResourceState.SuccessState(
                        manager.passwordManagerSdk.validationService.getCreditCardType(cardNumber).let(CardInfo::fromCreditCardType),
                    )
                }
            emit(manager.executeWithDefaults(r, null, null, null, ErrorMapper))
        }

    /**
     * Wraps every error in TaskUnknownState and ignores the message.
     */
    private object ErrorMapper : ErrorHandler {
        override suspend fun handleError(
            message: String,
            error: Throwable,
        ) = TaskUnknownState(error)
    }
}
