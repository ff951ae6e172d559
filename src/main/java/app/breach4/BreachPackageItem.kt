package app.breach4

import random.AbstractRandom

class BreachPackageItem(
        val guid: String,
        val vendor: String,
        val name: String,
        val installed: Boolean
) : BaseValueObject() {
    /**
     * A random int is appended to the name, so equal names still get distinct keys unless the ints
     * collide.
     */
    val keyGuid = StringBuilder(name).append(AbstractRandom.Implementation.nextRawInt()).toString()
    var categories: List<String> = emptyList()
    var isSubscribed = false
}
