/*
 * Wraps a no-argument action so that invoking this object simply runs it.
 */
package alert.actions

class DetailPageCategory(
  val action: () -> Unit
) : () -> Unit {
  override fun invoke() {
    action()
  }
}
