/*
 * Callback that launches DriverLicenseLoader on the view model's scope and dispatcher, returning
 * immediately without waiting for the load.
 */
package app.compose.screens

import app.driverlicense2.DriverLicenseDetailsViewModel
import app.driverlicense2.DriverLicenseLoader
import app.support.AppUtils
import kotlinx.coroutines.launch

class ResumeActionReference(
    private val viewModel: DriverLicenseDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        AppUtils.getViewModelScope(viewModel).launch(
            viewModel.coroutineDispatcher,
            block = DriverLicenseLoader(viewModel),
        )
    }
}
