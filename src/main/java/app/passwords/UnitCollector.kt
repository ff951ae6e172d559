package app.passwords

import kotlinx.coroutines.flow.FlowCollector

// Discards every emitted value.
object UnitCollector : FlowCollector<Unit> {

    /**
     * Values are Unit, so nothing is dropped. Collecting only keeps the upstream running.
     */
    override suspend fun emit(value: Unit) {
    }
}
