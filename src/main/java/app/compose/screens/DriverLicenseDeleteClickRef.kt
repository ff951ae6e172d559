/*
 * Handles the delete tap on driver license details by opening the vault delete confirmation
 * prompt.
 */
package app.compose.screens

import app.account.AppScreen
import app.driverlicense2.DriverLicenseDetailsViewModel

internal class DriverLicenseDeleteClickRef(private val viewModel: DriverLicenseDetailsViewModel) :
    Function0<Unit> {
    public override fun invoke() {
        // With no network, the no-network flag is set and the method returns before any analytics
        // event or prompt.
        if (!viewModel.networkConnectivityObserver.isNetworkAvailable()) {
            viewModel.setShowNoNetwork(true)
            return
        }
        viewModel.idAndPasswordAnalyticsEvent.logElementClick(AppScreen.DRIVER_LICENSE_DETAILS.value, "delete driver license confirmation prompt", null)
        viewModel.uiState.value = viewModel.uiState.value.copy(showVaultDeletePrompt = true)
    }
}
