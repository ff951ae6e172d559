/*
 * Maps any value, including null, to a new timer that emits once after five seconds.
 */
package app.dashboard3

import java.util.concurrent.TimeUnit
import rx.Observable

object FiveSecondTimer :
    Function1<Boolean?, Observable<Long>> {

    override fun invoke(value: Boolean?): Observable<Long> {
        return Observable.timer(
            5000L,
            TimeUnit.MILLISECONDS
        )
    }
}
