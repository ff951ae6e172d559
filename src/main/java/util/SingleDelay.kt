package util

import app.util.ObservableTimeUtils
import rx.Observable
import rx.Single
import java.util.concurrent.TimeUnit

/** This single's value, given no sooner than the program's minimum delay (ObservableTimeUtils.withMinimumDelay). */
@Suppress("UNCHECKED_CAST")
fun <T> Single<T>.applyDelay(timeUnit: TimeUnit): Single<T> =
    ObservableTimeUtils.withMinimumDelay(this, timeUnit) as Single<T>

/** This observable's values, each held until [time] has passed (ObservableTimeUtils.debounceOnIo), so progress shows at least that long. */
fun <T> Observable<T>.ensureMinimumProgressDialogTime(time: Long, timeUnit: TimeUnit): Observable<T> =
    ObservableTimeUtils.debounceOnIo(this, time, timeUnit)
