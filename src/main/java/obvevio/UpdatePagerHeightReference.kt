/*
 * Callable wrapper that invokes updatePagerHeight on the given fragment.
 */
package obvevio

class UpdatePagerHeightReference(private val receiver: ObveVioFragment) : () -> Unit {
  override fun invoke() {
    receiver.updatePagerHeight()
  }
}
