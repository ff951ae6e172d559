/*
 * A factory that ignores the requested class and returns the provider's route graph, cast to the
 * requested ViewModel type.
 */
package app.compose.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DaggerViewModelFactory2(private val provider: DocumentsRouteProvider) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getRouteGraph() as T
    }
}
