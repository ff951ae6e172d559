/*
 * Wraps an untyped function as an RxJava 1 Func1 whose result must pass a type check chosen by a
 * case index fixed at construction. The value is returned unchanged. If the check fails, call
 * throws ClassCastException, and an Rx operator such as map delivers that as onError.
 */
package app.vpn

import app.pool.PoolItem
import app.provisioning5.SelfHealingResult
import app.results.MappedResult
import rx.Observable

// Invokes the wrapped function and casts its result to the type expected for the given case.
internal class FunctionDispatcher(private val caseIndex: Int, private val fn: (Any?) -> Any?) : rx.functions.Func1<Any?, Any?> {
    /**
     * The function always runs before the cast, so its side effects happen even when the cast
     * fails.
     */
    override fun call(arg: Any?): Any? {
        // Indexes outside 0..24, negatives included, use the Boolean cast. Non-null casts also
        // fail on a null result. Single and Observable casts check only the class; type arguments
        // are erased.
        return when (caseIndex) {
            0 -> fn.invoke(arg) as Boolean
            1 -> fn.invoke(arg) as rx.Single<*>
            2 -> fn.invoke(arg) as rx.Single<*>
            3 -> fn.invoke(arg) as Observable<*>
            4 -> fn.invoke(arg) as Boolean
            5 -> fn.invoke(arg) as MappedResult
            6 -> fn.invoke(arg) as Observable<*>
            7 -> fn.invoke(arg) as Boolean
            8 -> fn.invoke(arg) as Boolean
            9 -> fn.invoke(arg) as Boolean
            10 -> fn.invoke(arg) as rx.Single<*>
            11 -> fn.invoke(arg) as PoolItem
            12 -> fn.invoke(arg) as SelfHealingResult
            13 -> fn.invoke(arg) as rx.Single<*>
            14 -> fn.invoke(arg) as rx.Single<*>
            15 -> fn.invoke(arg) as Boolean
            16 -> fn.invoke(arg) as Observable<*>
            17 -> fn.invoke(arg) as Observable<*>
            18 -> fn.invoke(arg) as Observable<*>
            19 -> fn.invoke(arg) as Observable<*>
            20 -> fn.invoke(arg) as Observable<*>
            21 -> fn.invoke(arg) as rx.Single<*>
            22 -> fn.invoke(arg) as Boolean
            23 -> fn.invoke(arg) as Boolean
            24 -> fn.invoke(arg) as Boolean
            else -> fn.invoke(arg) as Boolean
        }
    }
}
