/*
 * Adapts a Kotlin one-argument function with a Unit result to the Action1 interface, so call
 * simply runs the stored function on its argument. The index is kept as a public property and
 * picks a when branch, but each branch makes the same call.
 */
package app.account3

import app.rx.functions.Action1

// Every index forwards the value unchanged to the wrapped function.
class IndexedAction1(val index: Int, val function: Function1<Any?, Unit>) : Action1<Any?> {
    /**
     * The argument, null included, goes to function exactly once per call, and anything the
     * function throws passes straight out of call.
     */
    override fun call(t1: Any?) {
        when (index) {
            0 -> function.invoke(t1)
            1 -> function.invoke(t1)
            2 -> function.invoke(t1)
            3 -> function.invoke(t1)
            4 -> function.invoke(t1)
            5 -> function.invoke(t1)
            6 -> function.invoke(t1)
            7 -> function.invoke(t1)
            8 -> function.invoke(t1)
            9 -> function.invoke(t1)
            10 -> function.invoke(t1)
            11 -> function.invoke(t1)
            12 -> function.invoke(t1)
            13 -> function.invoke(t1)
            14 -> function.invoke(t1)
            15 -> function.invoke(t1)
            16 -> function.invoke(t1)
            17 -> function.invoke(t1)
            18 -> function.invoke(t1)
            19 -> function.invoke(t1)
            20 -> function.invoke(t1)
            21 -> function.invoke(t1)
            22 -> function.invoke(t1)
            23 -> function.invoke(t1)
            24 -> function.invoke(t1)
            25 -> function.invoke(t1)
            26 -> function.invoke(t1)
            27 -> function.invoke(t1)
            28 -> function.invoke(t1)
            else -> function.invoke(t1)
        }
    }
}
