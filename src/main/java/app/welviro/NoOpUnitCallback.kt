/*
 * Callback whose invoke does nothing, reachable through one shared instance.
 */
package app.welviro

class NoOpUnitCallback : () -> Unit {
  override operator fun invoke() {
  }

  companion object {
    val instance: NoOpUnitCallback = NoOpUnitCallback()
  }
}
