/*
 * ViewModel factory that returns the component's viewModel for any requested class, with an
 * unchecked cast to the requested type.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.settings.SettingsComponent

class SingleInstanceViewModelFactory constructor(
    private val component: SettingsComponent
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return component.viewModel() as T
    }
}
