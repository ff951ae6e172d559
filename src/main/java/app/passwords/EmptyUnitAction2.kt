/*
 * Stateless callback with an empty body, for slots that need a () -> Unit.
 */
package app.passwords

object EmptyUnitAction2 : () -> Unit {
    override fun invoke() {
    }
}
