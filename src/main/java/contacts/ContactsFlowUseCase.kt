/*
 * Turns the store's enabled-state stream into a stream of Outcome.Success values. The class passes
 * the dispatcher to its base. createFlow reads the upstream flow once, when it is called. It then
 * returns a hand-built Flow that wraps each Boolean it collects in Outcome.Success, in the same
 * order.
 */
package contacts

import app.cache3.FlowUseCase
import app.result.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import scan.history.ScanHistoryStore

class ContactsFlowUseCase(
    private val repository: ScanHistoryStore,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : FlowUseCase<Unit, Boolean>(dispatcher) {

    override fun createFlow(input: Unit): Flow<Outcome.Success<Boolean>> {
        val upstream = repository.observeEnabled()
        return object : Flow<Outcome.Success<Boolean>> {
            // This field shadows the outer upstream. It is set in also below, before the flow is
            // returned, so collect cannot reach it while it is uninitialized.
            lateinit var upstream: Flow<Boolean>
            override suspend fun collect(
                collector: FlowCollector<Outcome.Success<Boolean>>
            ) {
                upstream.collect(object : FlowCollector<Boolean> {
                    override suspend fun emit(value: Boolean) {
                        // Each value is passed on as it arrives, with no buffering, so the
                        // caller's collector is suspended whenever the store emits.
                        collector.emit(Outcome.Success(value))
                    }
                })
            }
        }.also {
            it.upstream = upstream
        }
    }

    companion object
}
