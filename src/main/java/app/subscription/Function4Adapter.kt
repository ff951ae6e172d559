package app.subscription

import app.dashboard.segment.SegmentUIState
import rx.functions.Func4

/**
 * Adapts a four-argument function to the Rx combiner, casting its result according to [type].
 */
class Function4Adapter(private val function: Function4<Any?, Any?, Any?, Any?, Any?>, private val type: Int) :
    Func4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The type picks the result cast: 0 gives SubscriptionScreenUiState, 1 gives a Map, and
     * anything else gives SegmentUIState. A result of a different class throws ClassCastException.
     */
    override fun call(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        return when (type) {
            0 -> (function.invoke( first, second, third, fourth) as SubscriptionScreenUiState)
            1 ->
                function.invoke(  first, second, third, fourth) as Map<*, *>
            else ->
                function.invoke( first, second, third, fourth) as SegmentUIState
        }
    }
}
