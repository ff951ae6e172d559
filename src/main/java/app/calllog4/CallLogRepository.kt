/*
 * Exposes call-log state as RxJava subjects. totalCalls holds the selected category, seeded with
 * the initial screen type. flaggedCalls replays the most recent call log item list. refreshTrigger
 * wraps the call history stream in a Completable, with LogItemsForwarder attached to push each
 * received list into the items subject.
 */
package app.calllog4

import app.calls.dashboard.CallCategoryFilter
import calllog2.CallSummaryRepository
import com.peltara.shaded.slf4j.Logger
import hiya.calls.model.CallLogItem2
import java.util.Objects

class CallLogRepository(
    val networkCallLogStateProvider: CallSummaryRepository,
    initialScreenType: CallCategoryFilter,
    val logger: Logger
) : CallStatsSource {

    /**
     * Late subscribers get the current category at once.
     */
    override val totalCalls: rx.subjects.BehaviorSubject<CallCategoryFilter> =
        rx.subjects.BehaviorSubject.create(initialScreenType)

    /**
     * Created without a seed, so flaggedCalls subscribers receive nothing until a first list
     * arrives.
     */
    val callLogItemsSubject: rx.subjects.BehaviorSubject<List<CallLogItem2>> =
        rx.subjects.BehaviorSubject.create()

    override val flaggedCalls: rx.subjects.BehaviorSubject<List<CallLogItem2>>
        get() = callLogItemsSubject

    /**
     * Each read builds a new Completable from a fresh observeCallHistory call.
     */
    override val refreshTrigger: rx.Completable
        get() {
            val observable = networkCallLogStateProvider.observeCallHistory()
            val observable1 = observable.t(LogItemsForwarder())
            return rx.Completable.fromObservable(observable1)
        }

    private inner class LogItemsForwarder : Function1<List<CallLogItem2>, Unit> {

        override fun invoke(callLogItems: List<CallLogItem2>) {
            Objects.toString(callLogItems)
            this@CallLogRepository.callLogItemsSubject.onNext(callLogItems)
        }
    }
}
