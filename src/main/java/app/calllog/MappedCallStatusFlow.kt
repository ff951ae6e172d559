/*
 * Wraps a flow of nullable report categories. Each emitted category becomes a new CallLogSummary
 * that copies every field of the summary given at construction except reportCategory, which takes
 * the emitted value.
 */
package app.calllog

import app.network.history.CallLogSummary
import hiya.calls.model.ReportCategory2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedCallStatusFlow(
    val source: Flow<ReportCategory2?>,
    val callLogSummary: CallLogSummary,
) : Flow<CallLogSummary> {
    override suspend fun collect(collector: FlowCollector<CallLogSummary>) {
        source.collect(MappingCollector(collector, callLogSummary))
    }

    class MappingCollector<T>(
        private val collector: FlowCollector<CallLogSummary>,
        private val callLogSummary: CallLogSummary,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A value of any other type throws ClassCastException here. MappedCallStatusFlow only
            // feeds this collector its Flow<ReportCategory2?> source.
            val reportCategory = value as ReportCategory2?
            collector.emit(
                CallLogSummary(
                    callLogItem = callLogSummary.callLogItem,
                    reportsCounts = callLogSummary.reportsCounts,
                    reportCategory = reportCategory,
                    callCategoryId = callLogSummary.callCategoryId,
                    callType = callLogSummary.callType
                )
            )
        }
    }
}
