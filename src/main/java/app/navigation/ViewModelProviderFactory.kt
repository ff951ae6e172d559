/*
 * ViewModel factory that ignores the requested class and returns provider.getComponent() through
 * an unchecked cast to whatever type the caller asked for.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.phonedetails.ComponentProvider

class ViewModelProviderFactory(private val provider: ComponentProvider) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getComponent() as T
    }
}
