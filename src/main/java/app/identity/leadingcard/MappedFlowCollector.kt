/*
 * Adapts map emissions by passing e0_2.J, applied to the map's values, to the wrapped collector.
 */
package app.identity.leadingcard

import kotlinx.coroutines.flow.FlowCollector
import app.util.iter.e0_2

class MappedFlowCollector(private val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws if the value is not a Map. The wrapped LeadingCardCollector then casts the result
        // to a List.
        val list = e0_2.J((value as Map<*, *>).values)
        upstream.emit(list)
    }
}
