/*
 * Add-passport click handler: offline it only shows the no-network dialog; online it records the
 * click, then navigates to the add-passport screen.
 */
package app.compose.screens

internal class AddPassportAction(
    private val viewModel: IdDocumentsViewModel,
    private val onDone: (NavigationEvent) -> Unit
) : () -> Unit {
  override fun invoke() {
    if (!viewModel.networkConnectivityObserver.isConnected()) {
      viewModel.setShowNoNetwork(true)
    } else {
      viewModel.trackAddNewClick("add passport screen")
      onDone(NavigationEvent.NavigateToAddPassport)
    }
  }

}
