/*
 * Wraps a Kotlin lambda as an RxJava `Func1`. Every branch of `call`, including else, passes the
 * input to `l` and returns its result unchanged, so `caseIndex` never changes behavior. Null input
 * reaches `l` as it is.
 */
package app.account3

import rx.functions.Func1

class MapFunctionDispatcher(val caseIndex: Int, val l: (Any?) -> Any?) : Func1<Any?, Any?> {
    override fun call(p0: Any?): Any? = when (caseIndex) {
        0 -> l(p0)
        1 -> l(p0)
        2 -> l(p0)
        3 -> l(p0)
        4 -> l(p0)
        5 -> l(p0)
        6 -> l(p0)
        7 -> l(p0)
        8 -> l(p0)
        9 -> l(p0)
        10 -> l(p0)
        11 -> l(p0)
        12 -> l(p0)
        13 -> l(p0)
        14 -> l(p0)
        15 -> l(p0)
        16 -> l(p0)
        17 -> l(p0)
        18 -> l(p0)
        19 -> l(p0)
        20 -> l(p0)
        21 -> l(p0)
        22 -> l(p0)
        23 -> l(p0)
        24 -> l(p0)
        25 -> l(p0)
        26 -> l(p0)
        27 -> l(p0)
        28 -> l(p0)
        else -> l(p0)
    }
}
