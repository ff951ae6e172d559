package app.monitor.ui

import app.breach4.BreachPackageItem

/**
 * Function to extract the key of a breach package item
 */
object ItemTitleSelector : (BreachPackageItem) -> String {
    override fun invoke(item: BreachPackageItem): String {
        // Returns keyGuid rather than any display text.
        return item.keyGuid
    }
}
