/*
 * Wraps a Kotlin one-argument function as a Func1 whose call returns the function's result for its
 * argument. The when on index is used as an expression, so the chosen branch supplies the return
 * value. Every branch invokes the same function, so the stored index never changes what comes
 * back.
 */
package app.account3

import app.rx.functions.Func1

// Every index returns the wrapped function's result for the value.
class IndexedFunc1(val index: Int, val function: Function1<Any?, Any?>) : Func1<Any?, Any?> {
    /**
     * A null argument gives whatever the function returns for null, and the Any? return type lets
     * call return null as well.
     */
    override fun call(t1: Any?): Any? {
        return when (index) {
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
