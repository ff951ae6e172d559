/*
 * Function0 wrapper that forwards each invocation to the given lambda unchanged.
 */
package app.calldetails

class UnitActionRelay(
    private val action: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
