/*
 * Builds the event stream for a label update on a phone number. The label-update result is paired
 * with a freshly fetched blocked-numbers list and mapped to a CallDetailsEvent, recording
 * block-list analytics on the way. The result is exposed as a flow.
 */
package app.calldetails

import app.calls.analytics.BlockListAnalytics
import app.flow2.asFlow
import app.hiya.CyveRoApi
import calllog2.HiyaCallDataSource
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import flows.FlowHolder
import cyvero.CyveRoResult
import kotlinx.coroutines.CoroutineScope
import rx.Scheduler

class CallDetailsDataSource(
    private val callsDataProvider: CyveRoApi,
    val blockListUpdatedEvent: BlockListAnalytics,
    val callLogRepository: HiyaCallDataSource,
    private val ioScheduler: Scheduler,
    private val mainScheduler: rx.Scheduler
) {
    fun CoroutineScope.observeCallDetails(
        phoneNumber: HiyaPhoneNumber,
        label: String
    ): FlowHolder<CallDetailsEvent> {
        val lookupCallLog = CallLogLookupLambda(this@CallDetailsDataSource)
        val mapResult = LookupResultMapper(this@CallDetailsDataSource, label)
        // subscribeOn applies to the whole upstream wherever it sits. Because observeOn comes
        // after map, only the emissions passed on to the flow are moved to mainScheduler.
        return FlowHolder(
            callsDataProvider.updateLabel(phoneNumber, label)
                .flatMap { lookupCallLog(it as CyveRoResult<*>) }
                .map { mapResult(it as Pair<*, *>) }
                .observeOn(mainScheduler)
                .subscribeOn(ioScheduler)
                .asFlow()
        )
    }
}
