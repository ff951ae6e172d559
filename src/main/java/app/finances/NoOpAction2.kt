/*
 * Single shared callback whose invoke does nothing, for any slot that needs a () -> Unit.
 */
package app.finances

object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
