/*
 * Callback that accepts Unit and does nothing.
 */
package obvevio

object UnitCallback : (Unit) -> Unit {
  override fun invoke(unit: Unit) = Unit
}
