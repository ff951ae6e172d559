/*
 * Adapts the event source's stream of protection states to FlowUseCase by wrapping each state in
 * an Outcome. The dispatcher is only handed to the base class.
 */
package app.flows

import app.cache3.FlowUseCase
import app.events.EventSource
import app.events.ProtectionState
import app.result.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers

class ItemsFlowUseCase(
    private val repository: EventSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FlowUseCase<Unit, ProtectionState>(dispatcher) {
    override fun createFlow(params: Unit): Flow<Outcome<ProtectionState>> {
        // events() runs once per createFlow call, but its flow is collected only when the returned
        // flow is, once per collection.
        val upstream = repository.events()
        return object : Flow<Outcome<ProtectionState>> {
            override suspend fun collect(collector: FlowCollector<Outcome<ProtectionState>>) {
                // Each item becomes Outcome.Success; upstream exceptions pass out of collect
                // unwrapped.
                upstream.collect { protectionState ->
                    collector.emit(Outcome.Success(protectionState))
                }
            }
        }
    }
}
