/*
 * Property delegate holding one value and calling afterChange on each write; only the Int
 * constructor yields an instance, the no-argument one always throws.
 */
package app.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<V> {

    @Suppress("UNCHECKED_CAST")
    private var value: V = null as V

    constructor() {
        throw NullPointerException()
    }

    // The value starts out unset; the argument is ignored.
    constructor(@Suppress("UNUSED_PARAMETER") flags: Int)

    override fun toString(): String =
        "ObservableProperty(value=$value)"

    operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    /**
     * afterChange runs before the store, so getValue inside it still returns the old value.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        afterChange(property)
        this.value = value
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun afterChange(property: KProperty<*>) {}
}
