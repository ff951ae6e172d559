/*
 * Wraps a no-argument action, so calling this instance runs it.
 */
package contactlist

class UnitFunctionWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
