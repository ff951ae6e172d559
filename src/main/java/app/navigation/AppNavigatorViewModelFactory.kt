/*
 * Supplies ViewModels by returning component.viewModel() cast unchecked to the requested type;
 * modelClass is ignored, so each request gets that component's ViewModel.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.nameDetails.ErrorProvider

class AppNavigatorViewModelFactory(
    private val component: ErrorProvider,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        component.viewModel() as T
}
