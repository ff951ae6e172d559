/*
 * Sets the view model's always-allow-contacts state to false when invoked.
 */
package app.calls.dashboard

class ElroRioDisableAction(
  private val fragment: WelviRoFragment,
) : Function0<Unit> {

  override fun invoke() {
    fragment.viewModel.setAlwaysAllowContactsState(false)
  }
}
