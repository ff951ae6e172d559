/*
 * Wraps a lambda as a Function0 that simply invokes it.
 */
package app.passwords

internal class UnitAction(private val action: () -> Unit) : Function0<Unit> {
    override fun invoke() = action()
}
