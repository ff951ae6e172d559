/*
 * Provides the same mapping as IndexedFunc1 with each when branch written as a block: the
 * constructor stores an index and a function, and call returns the function's result for its
 * argument. A Kotlin block's value is its last expression, so each block yields the invoke result,
 * which becomes the return value of call.
 */
package app.account3

import app.rx.functions.Func1

// Every index returns the wrapped function's result for the value.
class IndexedFunc1Alt(
    val index: Int,
    val function: Function1<Any?, Any?>
) : Func1<Any?, Any?> {
    /**
     * Each call runs function once, so any side effects happen again on every call, and exceptions
     * it throws pass straight through.
     */
    override fun call(t1: Any?): Any? {
        // Indexes 0 to 28 reach a numbered block and all others, negatives included, go to else,
        // so index 3 and index -3 both return function(t1).
        return when (index) {
            0 -> {
                function.invoke(t1)
            }
            1 -> {
                function.invoke(t1)
            }
            2 -> {
                function.invoke(t1)
            }
            3 -> {
                function.invoke(t1)
            }
            4 -> {
                function.invoke(t1)
            }
            5 -> {
                function.invoke(t1)
            }
            6 -> {
                function.invoke(t1)
            }
            7 -> {
                function.invoke(t1)
            }
            8 -> {
                function.invoke(t1)
            }
            9 -> {
                function.invoke(t1)
            }
            10 -> {
                function.invoke(t1)
            }
            11 -> {
                function.invoke(t1)
            }
            12 -> {
                function.invoke(t1)
            }
            13 -> {
                function.invoke(t1)
            }
            14 -> {
                function.invoke(t1)
            }
            15 -> {
                function.invoke(t1)
            }
            16 -> {
                function.invoke(t1)
            }
            17 -> {
                function.invoke(t1)
            }
            18 -> {
                function.invoke(t1)
            }
            19 -> {
                function.invoke(t1)
            }
            20 -> {
                function.invoke(t1)
            }
            21 -> {
                function.invoke(t1)
            }
            22 -> {
                function.invoke(t1)
            }
            23 -> {
                function.invoke(t1)
            }
            24 -> {
                function.invoke(t1)
            }
            25 -> {
                function.invoke(t1)
            }
            26 -> {
                function.invoke(t1)
            }
            27 -> {
                function.invoke(t1)
            }
            28 -> {
                function.invoke(t1)
            }
            else -> {
                // Statements added before this line keep the result only while the invoke stays
                // last in the block.
                function.invoke(t1)
            }
        }
    }
}
