/*
 * Supplies the view model held by an AddressDetailsComponent: create returns that viewModel cast
 * to the requested type, whatever modelClass is asked for.
 */
package app.navigation

import addressdetails.AddressDetailsComponent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DocumentViewModelFactory(private val daggerComponent: AddressDetailsComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = daggerComponent.viewModel
        return viewModel as T
    }
}
