/*
 * A shared callback that does nothing, for places that need a () -> Unit.
 */
package app.passwords

object EmptyUnitAction : () -> Unit {
  override fun invoke() {
  }
}
