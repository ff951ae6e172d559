/*
 * Click action for driver license details that sets isBreachDismissedProgress to false. When the
 * connectivity observer reports no connection, it also raises the no-network flag.
 */
package app.compose.screens

import app.driverlicense2.DriverLicenseDetailsViewModel

class KeepBreachAlertAction(
    private val viewModel: DriverLicenseDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isBreachDismissedProgress = false
        )

        if (!viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.setShowNoNetwork(true)
        }
    }
}
