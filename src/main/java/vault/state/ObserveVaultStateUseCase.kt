/*
 * Adapts the data source's stream of status results to the FlowUseCase contract, wrapping each
 * emitted status in Success and never emitting a failure.
 */
package vault.state

import app.error.MivonixScanSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.flags.SubscriptionStatusData
import app.result.Outcome
import app.result.Outcome.Success
import scheduler.CoroutineContext2
import app.cache3.FlowUseCase

/**
 * Emits each status from the data source as a success result.
 */
class ObserveVaultStateUseCase(
    private val dataSource: MivonixScanSession,
    dispatcher: CoroutineContext2
) : FlowUseCase<Unit, SubscriptionStatusData>(dispatcher) {

    /**
     * The flow builder is cold, so observeResults is called only when the flow is collected, once
     * for each collection.
     */
    override fun createFlow(params: Unit): Flow<Outcome<SubscriptionStatusData>> = flow {
            emitAll(dataSource.observeResults().map { Success(it) })
        }

    companion object
}
