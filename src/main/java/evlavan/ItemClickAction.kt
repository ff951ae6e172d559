/*
 * Binds one threat item to an item-click handler so that a list row can hold a plain no-argument
 * callback.
 */
package evlavan

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import threatmodel.ThreatItem

/**
 * Invokes [onItemClick] with [item].
 */
class ItemClickAction(
    private val onItemClick: Function1<ThreatItem, Unit>,
    private val item: ThreatItem,
) : Function0<Unit>{

    override fun invoke(): Unit {
        onItemClick(item)
    }
}
