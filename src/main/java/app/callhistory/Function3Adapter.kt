package app.callhistory

import app.rx.functions.i_2

class Function3Adapter<T1, T2, T3, R>(val function: Function3<T1, T2, T3, R>, val kind: Int) : i_2<T1, T2, T3, R> {

    /**
     * Every kind value makes the same call, with arguments in order.
     */
    override fun g(a: T1, b: T2, c: T3): R {
        when (kind) {
            0 -> return function(a, b, c)
            1 -> return function(a, b, c)
            else -> return function(a, b, c)
        }
    }
}
