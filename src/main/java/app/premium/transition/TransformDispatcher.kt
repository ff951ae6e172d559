/*
 * Adapts a Kotlin two-argument function or a StatusCombiner to RxJava's Func2 so it can serve as a
 * combineLatest combiner; the kind given at construction decides which cast and call apply.
 */
package app.premium.transition

import app.dashboard3.StatusCombiner
import rx.functions.Func2

/**
 * [Func2] adapter selected by [kind]: kinds 0 to 7 forward to a wrapped two-argument function,
 * any other kind passes through the newer status map for a [StatusCombiner].
 */
class TransformDispatcher(
    private val source: Any,
    private val kind: Int,
) : Func2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun call(first: Any?, second: Any?): Any? = when (kind) {
        // Kinds 0 to 7 all cast source to Function2 and call it with both arguments;
        // ProvisioningController passes kind 0 with its PremiumTransitionCombiner.
        0 -> (source as Function2<Any?, Any?, Any?>).invoke(first, second)
        1 -> (source as Function2<Any?, Any?, Any?>).invoke(first, second)
        2 -> (source as Function2<Any?, Any?, Any?>).invoke(first, second)
        3 -> (source as Function2<Any?, Any?, Any?>).invoke(first, second)
        4 -> (source as Function2<Any?, Any?, Any?>).invoke(first, second)
        5 -> (source as Function2<Any?, Any?, Any?>).invoke(first, second)
        6 -> (source as Function2<Any?, Any?, Any?>).invoke(first, second)
        7 -> (source as Function2<Any?, Any?, Any?>).invoke(first, second)
        else -> {
            // Other kinds need source to be a StatusCombiner and both arguments to be maps; a
            // non-map argument throws ClassCastException.
            val combiner = source as StatusCombiner
            val componentStatuses = first as Map<Any, Any?>
            val componentEvidence = second as Map<Any, String>
            componentStatuses.entries
                .map { (key, value) -> key.javaClass.simpleName to value }
                .toMap()
                .toString()

            componentEvidence.entries
                .map { (key, value) -> key.javaClass.simpleName to value }
                .toMap()
                .toString()

            combiner.formatter

            // The newer map is returned in every case
            if (componentEvidence.values.any { it.isBlank() }) {
                componentEvidence
            } else {
                // unchanged holds only when both maps have the same size and each key's status
                // equals its evidence entry; either outcome still returns componentEvidence.
                val unchanged = componentStatuses.size == componentEvidence.size &&
                    componentStatuses.keys.all { key ->
                        componentStatuses[key]?.equals(componentEvidence[key]) == true
                    }
                if (!unchanged) {
                    componentEvidence.toString()
                }
                componentEvidence
            }
        }
    }
}
