/*
 * Per-item selector for debounce: the first maxCount calls return the value at once, and every
 * later call delays it by timeout on the computation scheduler. The shared counter never resets.
 */
package app.util

import schedulers.SchedulerHolder
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class ThrottleFirst(val counter: AtomicInteger, val maxCount: Int, val timeout: Long, val timeUnit: TimeUnit) : Function1<Any?, Observable<Any?>> {
    override fun invoke(it: Any?): Observable<Any?> = if (counter.getAndIncrement() < maxCount) {
        ScalarSynchronousObservable.create(it)
    } else {
        ScalarSynchronousObservable.create(it).delay(timeout, timeUnit, SchedulerHolder.getInstance().computationScheduler)
    }
}
