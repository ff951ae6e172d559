/*
 * Wraps a no-argument callback as a function object that simply calls it.
 */
package evlavan

class UnitCallbackAdapter(val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
