/*
 * Click handler that flips the service's subscription flag in place and then hands the item to
 * onToggle.
 */
package app.monitor.ui

import app.breach4.BaseValueObject
import app.breach4.BreachPackageItem

class ToggleServiceAction(
    private val service: BaseValueObject,
    private val onToggle: (BreachPackageItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException for any other BaseValueObject.
        val item = service as BreachPackageItem
        // Flipped before the callback, so onToggle sees the new value: false becomes true.
        item.isSubscribed = !item.isSubscribed
        onToggle(item)
    }
}
