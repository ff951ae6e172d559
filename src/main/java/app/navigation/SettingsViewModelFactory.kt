/*
 * Supplies the view model held by an AddAddressComponent: create returns that viewModel cast to
 * the requested type, without consulting modelClass.
 */
package app.navigation

import addaddress.AddAddressComponent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsViewModelFactory(private val daggerComponent: AddAddressComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = daggerComponent.viewModel
        return viewModel as T
    }
}
