/*
 * Provides a shared function object that does nothing when invoked.
 */
package app.callfilter

object UnitSupplier : () -> Unit {
  override fun invoke() {
  }
}
