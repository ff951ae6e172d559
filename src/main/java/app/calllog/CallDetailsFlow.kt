/*
 * Adapts a flow of call-log statuses into a flow of status item lists. Each upstream value is
 * converted with the mapper's statusItemsProvider and emitted downstream in arrival order.
 */
package app.calllog

import app.network.history.CallLogStatus
import app.network.history.CallStatusItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallDetailsFlow
    (
    private val upstream: Flow<CallLogStatus>,
    private val mapper: ObserveCallDetailsUseCase
) : Flow<List<CallStatusItem>>
{
    override suspend fun collect (collector: FlowCollector<List<CallStatusItem>>)
    {
        upstream.collect (object : FlowCollector<CallLogStatus>
        {
            override suspend fun emit (value: CallLogStatus)
            {
                // Mapping runs in the collecting coroutine, and an exception thrown here
                // propagates out of collect.
                val items: List<CallStatusItem> =
                    mapper.statusItemsProvider.toStatusItems (value)
                collector.emit (items)
            }
        })
    }
}
