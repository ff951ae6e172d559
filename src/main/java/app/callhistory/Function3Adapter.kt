/*
 * Adapts a Kotlin three-argument function to RxJava's Func3 so it can serve as a combineLatest
 * combiner; every value of kind leads to the same call.
 */
package app.callhistory

import rx.functions.Func3

class Function3Adapter<T1, T2, T3, R>(val function: Function3<T1, T2, T3, R>, val kind: Int) : Func3<T1, T2, T3, R> {

    override fun call(a: T1, b: T2, c: T3): R {
        when (kind) {
            0 -> return function(a, b, c)
            1 -> return function(a, b, c)
            else -> return function(a, b, c)
        }
    }
}
