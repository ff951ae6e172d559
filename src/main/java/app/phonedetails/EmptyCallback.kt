/*
 * Stateless singleton callback whose invocation does nothing at all.
 */
package app.phonedetails

object EmptyCallback : () -> Unit {
  override fun invoke() {
      }
}
