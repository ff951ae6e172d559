/*
 * Function object that forwards every invocation unchanged to the wrapped callback.
 */
package app.phonedetails

class ClickForwarder(
  private val cardItemOnClick: () -> Unit
) : () -> Unit {
  override fun invoke() {
      cardItemOnClick()
  }
}
