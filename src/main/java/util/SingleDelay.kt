package util

import app.util.ObservableTimeUtils
import rx.Single
import java.util.concurrent.TimeUnit

/** This single's value, given no sooner than the program's minimum delay (ObservableTimeUtils.withMinimumDelay). */
@Suppress("UNCHECKED_CAST")
fun <T> Single<T>.applyDelay(timeUnit: TimeUnit): Single<T> =
    ObservableTimeUtils.withMinimumDelay(this, timeUnit) as Single<T>
