/*
 * Adapts a Kotlin three-argument function to an RxJava Func3. It casts the result by kind: 0 to
 * SegmentUIState, 1 to ProtectionState, and any other kind to HeaderState. A non-null result of
 * the wrong type throws ClassCastException.
 */
package app.activation

import app.dashboard.segment.ProtectionState
import app.dashboard.segment.SegmentUIState
import app.ui.state.HeaderState
import rx.functions.Func3

class KindedFunction3Adapter(private val function: Function3<Any?, Any?, Any?, Any?>, private val kind: Int) : Func3<Any?, Any?, Any?, Any?> {
    override fun call(e: Any?, s: Any?, b: Any?): Any? {
        return when (kind) {
            0 -> function(e, s, b) as SegmentUIState?
            1 -> function(e, s, b) as ProtectionState?
            else -> function(e, s, b) as HeaderState?
        }
    }
}
