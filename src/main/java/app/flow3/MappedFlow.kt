/*
 * Unwraps a flow of outcomes into their bare data, wrapping each downstream collector.
 */
package app.flow3

import app.result.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedFlow<T : Any>(private val source: Flow<Outcome<T>>) : Flow<T> {

    private class Collector<T : Any>(private val downstream: FlowCollector<T>) : FlowCollector<Outcome<T>> {
        override suspend fun emit(value: Outcome<T>) {
            // Any value that is not a Success fails this cast with ClassCastException, which ends
            // the collection.
            downstream.emit((value as Outcome.Success<T>).data)
        }
    }

    override suspend fun collect(collector: FlowCollector<T>) = source.collect(Collector(collector))

}
