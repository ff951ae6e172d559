/*
 * Function0 that calls the given click callback each time it is invoked.
 */
package app.list

class UnitCallbackInvoker(
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
