package app.settings5

import features.FeatureGroup
import app.rx.functions.ResultCallable

/**
 * Callable whose result is taken from [target] in the way chosen by [kind].
 */
class ConditionalCallable<R> constructor(val target: Any, val kind: Int)
    : ResultCallable<R> {

    @Suppress("UNCHECKED_CAST")
    override fun call() = when (kind) {
        0 -> with(target as FeatureGroup) {
            if (isGold()) 4 else 6
        } as R
        else -> (target as Class<*>).name as R
    }
}
