/*
 * Runs first and then second, in that order, as one action.
 */
package app.passwords

internal class CombinedUnitAction(
    private val first: () -> Unit,
    private val second: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        first()
        second()
    }
}
