package app.monitor.ui

import app.breach4.BreachPackageItem

/**
 * Binder that prepares an item click handler from the provided callback and item
 *
 * @param callback The callback function to invoke when item is clicked
 * @param item The breach package item passed to the callback
 */
class ItemClickBinder(
    private val callback: (BreachPackageItem) -> Unit,
    private val item: BreachPackageItem
) : (BreachPackageItem) -> Unit {

    override fun invoke(it: BreachPackageItem) {
        // The argument is ignored; the item bound at construction is always passed to the
        // callback.
        callback(item)
    }
}
