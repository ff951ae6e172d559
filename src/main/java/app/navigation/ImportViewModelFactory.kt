/*
 * Creates the import result ViewModel by returning the import component's viewModel() cast to the
 * requested type, ignoring modelClass.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.importcomplete.ImportComponent

class ImportViewModelFactory(
    private val component: ImportComponent,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        component.viewModel() as T
}
