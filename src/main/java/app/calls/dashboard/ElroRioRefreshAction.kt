/*
 * Invoking it only evaluates the fragment's viewModel property and discards the value.
 */
package app.calls.dashboard

class ElroRioRefreshAction(
  private val fragment: WelviRoFragment,
) : Function0<Unit> {

  override fun invoke() {
    fragment.viewModel
  }
}
