/*
 * Lets plain Kotlin function objects be passed where RxJava expects a Func1, for example kind 4 in
 * BriroRoManager's setup chain and kind 2 in ProfileStatusMapper.
 */
package app.vpn

import app.subscription3.Carrier
import cyvero.CyveRoResult
import rx.Observable
import rx.Single

// Wraps a Kotlin function as an Rx function; the kind selects the result type the call site expects.
class Func1Adapter(private val kind: Int, private val function: (Any?) -> Any?) : rx.functions.Func1<Any?, Any?> {
    /**
     * The cast only checks the returned value at runtime, so a kind that does not match the
     * function's real result throws ClassCastException. For example, kind 2 with ExtractValueFunc
     * expects a Boolean, which matches isEnabled. Any kind outside 0 to 26 is treated as an
     * Observable.
     */
    override fun call(t: Any?): Any? = when (kind) {
        0 -> function(t) as Single<*>
        1 -> function(t) as Observable<*>
        2 -> function(t) as Boolean
        3 -> function(t) as Boolean
        4 -> function(t) as Observable<*>
        5 -> function(t) as Boolean
        6 -> function(t) as Observable<*>
        // With kind 7 the wrapped function must return Unit, so the call yields no data.
        7 -> function(t) as Unit
        8 -> function(t) as Single<*>
        9 -> function(t) as Single<*>
        10 -> function(t) as Single<*>
        11 -> function(t) as Single<*>
        12 -> function(t) as Single<*>
        13 -> function(t) as Boolean
        14 -> function(t) as Boolean
        15 -> function(t) as Boolean
        16 -> function(t) as Observable<*>
        17 -> function(t) as Carrier
        18 -> function(t) as Observable<*>
        19 -> function(t) as Observable<*>
        20 -> function(t) as Observable<*>
        21 -> function(t) as Observable<*>
        22 -> function(t) as Boolean
        23 -> function(t) as CyveRoResult
        24 -> function(t) as Single<*>
        25 -> function(t) as rx.Completable<*>
        26 -> function(t) as Single<*>
        else -> function(t) as Observable<*>
    }
}
