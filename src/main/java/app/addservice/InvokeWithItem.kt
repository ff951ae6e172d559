/*
 * Binds one item to a click callback, giving a no-argument handler.
 */
package app.addservice

import app.breach4.BreachTitleItem

class InvokeWithItem(
    val onClick: (BreachTitleItem) -> Unit,
    val item: BreachTitleItem,
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
