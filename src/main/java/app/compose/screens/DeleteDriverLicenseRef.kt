/*
 * Turns on archive progress, then launches DeleteDriverLicenseCoroutine on the view model's
 * dispatcher inside its view-model scope.
 */
package app.compose.screens

import app.driverlicense2.DeleteDriverLicenseCoroutine
import app.driverlicense2.DriverLicenseDetailsViewModel
import app.support.AppUtils
import kotlinx.coroutines.launch

class DeleteDriverLicenseRef(private val viewModel: DriverLicenseDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setArchiveProgress(true)
        AppUtils.getViewModelScope(viewModel)
            .launch(viewModel.dispatcher, block = DeleteDriverLicenseCoroutine(viewModel))
    }
}
