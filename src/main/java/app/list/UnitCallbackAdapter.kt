/*
 * Wraps a no-argument callback as a function object that invokes it.
 */
package app.list

class UnitCallbackAdapter(val callback: () -> Unit) : () -> Unit {
    override operator fun invoke() = callback()
}
