/*
 * Handles submit on the add driver license form. When offline it shows the alert and stops.
 * Otherwise it turns on loading, picks a result destination and saves the license on the view
 * model's IO dispatcher.
 */
package app.compose.screens

import alerts.isValidValue
import app.driverlicense.AddDriverLicenseViewModel
import app.support.AppUtils
import kotlinx.coroutines.launch

class IdDocumentsSubmitAction(
    private val viewModel: AddDriverLicenseViewModel
) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        if (!vm.networkConnectivityObserver.isConnected) {
            // Returns before setLoading, so an offline tap never shows the loading state.
            vm.setAlertVisible(true);
            return
        }
        vm.setLoading(true)
        // A license number that passes isValidValue leads to the details result; any other number
        // leads to the plain result.
        val action = if (vm.drivingLicenseNumber.isValidValue()) "id_document_result_details" else "id_document_result"
        val scope = AppUtils.getViewModelScope(vm)
        // The save runs on ioDispatcher in the scope from AppUtils, so it does not block the tap
        // handler.
        scope.launch(vm.ioDispatcher) {
            vm.saveDriverLicense(action)
        }
    }
}
