/*
 * A factory that ignores the requested class and returns SecurityComponent.getState(), cast to the
 * requested type, so callers must request the matching ViewModel type.
 */
package app.compose.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.vellerix.SecurityComponent

class SsnViewModelFactory(private val provider: SecurityComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getState() as T
    }
}
