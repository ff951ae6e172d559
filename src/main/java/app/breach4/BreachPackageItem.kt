/*
 * Mutable list item for a named package, with flags for installed, subscribed and selected state.
 */
package app.breach4

import kotlin.random.Random

class BreachPackageItem(
        val guid: String,
        val vendor: String,
        val name: String,
        val installed: Boolean
) : BaseValueObject() {
    /**
     * Appends a random Int to the name, so "Mail" with -42 gives "Mail-42" and two items named
     * alike usually get different keys.
     */
    val keyGuid = StringBuilder(name).append(Random.nextInt()).toString()
    var categories: List<String> = emptyList()
    var isSubscribed = false
    var isSelected = false
}
