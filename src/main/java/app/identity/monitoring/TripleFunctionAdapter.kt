package app.identity.monitoring

import app.ui.state.HeaderState
import rx.functions.Func3

class TripleFunctionAdapter(
    private val function: (Any?, Any?, Any?) -> Any, // Using Any? to accept any type as input
    private val mode: Int // 0 = HeaderState, else Boolean
) : Func3<Any?, Any?, Any?, Any> {
    override fun call(t1: Any?, t2: Any?, t3: Any?): Any {
        // The cast checks the result type. A result of the wrong type throws ClassCastException
        // instead of passing through.
        return when (mode) {
            0 -> function(t1, t2, t3) as HeaderState
            else -> function(t1, t2, t3) as Boolean
        }
    }
}
