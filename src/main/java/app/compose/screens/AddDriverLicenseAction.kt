/*
 * Add-driver-license click handler: offline it only shows the no-network dialog; online it records
 * the click, then navigates to the add-document screen.
 */
package app.compose.screens

internal class AddDriverLicenseAction(
    private val viewModel: IdDocumentsViewModel,
    private val onDone: (NavigationEvent) -> Unit
) : () -> Unit {
  override fun invoke() {
    if (!viewModel.networkConnectivityObserver.isConnected()) {
      viewModel.setShowNoNetwork(true)
    } else {
      viewModel.trackAddNewClick("add driver license screen")
      onDone(NavigationEvent.NavigateToAddDocument)
    }
  }

}
