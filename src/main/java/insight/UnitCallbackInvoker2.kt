/*
 * Wraps a no-argument action as a function object that runs it when invoked.
 */
package insight

internal class UnitCallbackInvoker2(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
