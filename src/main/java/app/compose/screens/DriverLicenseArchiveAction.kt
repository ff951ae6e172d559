/*
 * Starts archiving a driver license breach. With no connection it only raises the no-network flag.
 * Otherwise it marks archive progress on the view model and in its state, then runs
 * ArchiveDriverLicenseBreachCoroutine on the view model's dispatcher.
 */
package app.compose.screens

import androidx.lifecycle.viewModelScope
import app.driverlicense2.ArchiveDriverLicenseBreachCoroutine
import app.driverlicense2.DriverLicenseDetailsUiState
import kotlinx.coroutines.launch

internal class DriverLicenseArchiveAction(private val receiver: app.driverlicense2.DriverLicenseDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        if (!vm.networkConnectivityObserver.isConnected()) {
            vm.setShowNoNetwork(true)
        } else {
            vm.setArchiveProgress(true)
            var current: DriverLicenseDetailsUiState
            do {
                current = vm.uiState.value
            } while (!vm.uiState.compareAndSet(current, current.copy(breachArchiveInProgress = true)))
            // Both progress flags are already set when this launch is called; viewModelScope
            // cancels the job when the view model is cleared.
            vm.viewModelScope.launch(
                vm.dispatcher,
                block = ArchiveDriverLicenseBreachCoroutine(vm),
            )
        }
    }
}
