/*
 * Builds ViewModels for email details by returning the component's viewModel() cast to the
 * requested type, whatever modelClass asks for.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.addemail.EmailDetailsComponent

class EmailDetailsViewModelFactory(
    private val component: EmailDetailsComponent,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        component.viewModel() as T
}
