/*
 * Callback whose invoke does nothing, reachable through one shared instance.
 */
package app.welviro

class NoOpUnitAction2 : () -> Unit {
  public override fun invoke() {
  }

  companion object {
    val instance: NoOpUnitAction2 = NoOpUnitAction2()
  }
}
