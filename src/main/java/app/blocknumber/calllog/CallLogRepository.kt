/*
 * Bundles the call summary source, the header provider and the two schedulers that stream work is
 * split across. It also defines a result holder for the combined call list.
 */
package app.blocknumber.calllog

import app.calllog4.CallHistoryProvider
import calllog2.CallSummaryRepository
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_provider.NetworkCallLogListItem
import rx.Scheduler
import scheduling.LooperScheduler

class CallLogRepository(
    val callLogStateProvider: CallSummaryRepository,
    val headersInteractor: CallHistoryProvider,
    ioScheduler: LooperScheduler,
    uiScheduler: rx.Scheduler,
) {
    /**
     * The LooperScheduler passed to the constructor is stored under the wider Scheduler type, so
     * callers see only the Scheduler API.
     */
    val ioScheduler: Scheduler = ioScheduler
    val uiScheduler: Scheduler = uiScheduler

    data class Result(val allCallsList: List<NetworkCallLogListItem>) {
        override fun toString(): String = "Result(allCallsList=$allCallsList)"
    }
}
