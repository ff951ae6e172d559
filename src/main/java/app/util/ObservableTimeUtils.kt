/*
 * Adds timing to RxJava 1 streams: throttleFirst passes the first maxCount values at once and
 * delays the rest, debounce zips the source with a one-shot timer, and withMinimumDelay holds a
 * Single's result until 1500 timeUnit units pass. Because the timer emits once, debounce yields
 * only the first source value.
 */
package app.util

import schedulers.SchedulerHolder
import rx.Observable
import rx.Scheduler
import rx.Single
import rx.functions.Func1
import rx.functions.Func2
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ObservableTimeUtils {
    /**
     * The counter is created per call and never reset; under debounce a delayed value is dropped
     * if another arrives before its delay ends.
     */
    fun throttleFirst(observable: Observable<Any>, timeout: Long = 1, timeUnit: TimeUnit = TimeUnit.SECONDS, maxCount: Int = 1): Observable<Any> {
        val counter = AtomicInteger(0)
        return observable.debounce(Func1(ThrottleFirst(counter, maxCount, timeout, timeUnit)))
    }

    // Each value is held until the timer has fired, and keeps its type.
    @Suppress("UNCHECKED_CAST")
    fun <T> debounce(observable: Observable<T>, timeout: Long, timeUnit: TimeUnit, timerScheduler: Scheduler): Observable<T> = Observable.zip(observable,
            Observable.timer(timeout, timeUnit, timerScheduler), Func2<T, Long, T> { value, timer -> ObservableFirstSelector(value, timer) as T })

    fun <T> debounceOnIo(observable: Observable<T>, timeout: Long, timeUnit: TimeUnit) =
            debounce(observable, timeout, timeUnit, SchedulerHolder.getInstance().ioScheduler)

    fun <T> withMinimumDelay(single: Single<T>, timeUnit: TimeUnit) =
            Single.zip(single, Observable.timer(1500L, timeUnit, SchedulerHolder.getInstance().ioScheduler).toSingle(), Func2(ObservableValueSelector))
}
