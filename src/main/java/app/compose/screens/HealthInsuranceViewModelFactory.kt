/*
 * Lets ViewModelProvider hand out the view model already built by a PassportDetailsProvider,
 * returning it for any requested class.
 */
package app.compose.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.passport.PassportDetailsProvider

class HealthInsuranceViewModelFactory(
    private val provider: PassportDetailsProvider,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.viewModel as T
    }
}
