package rxutil

import rx.Observable
import rx.Scheduler
import java.util.concurrent.TimeUnit

/**
 * Hands each value on after the given delay, timed on scheduler.
 */
fun <T> Observable<T>.withDelay(delay: Long, unit: TimeUnit, scheduler: Scheduler): Observable<T> =
    delay(delay, unit, scheduler)
