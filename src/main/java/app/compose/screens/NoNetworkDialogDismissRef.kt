/*
 * Dismiss handler that hides the driver license screen's no-network dialog by clearing its flag.
 */
package app.compose.screens

import app.driverlicense2.DriverLicenseDetailsViewModel

class NoNetworkDialogDismissRef(private val viewModel: DriverLicenseDetailsViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.setShowNoNetwork(false)
  }

}
