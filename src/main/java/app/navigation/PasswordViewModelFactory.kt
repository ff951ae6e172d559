/*
 * Supplies the component's viewModel to ViewModelProvider. modelClass is not consulted, so every
 * request returns that instance cast to the requested type.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import personalinfo.PersonalInfoComponent

class PasswordViewModelFactory(private val component: PersonalInfoComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = component.viewModel
        return viewModel as T
    }
}
