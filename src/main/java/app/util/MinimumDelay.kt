package app.util

import rx.Observable
import java.util.concurrent.TimeUnit

/**
 * Emits this observable's items no sooner than [delay] after subscription: an item that comes
 * earlier waits for the delay, later ones pass at once. An error is passed on at once.
 */
fun <T> Observable<T>.withMinimumDelay(delay: Long, unit: TimeUnit): Observable<T> =
    Observable.combineLatest(this, Observable.timer(delay, unit)) { item, _ -> item }
