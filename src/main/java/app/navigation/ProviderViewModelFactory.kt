package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di8.SettingsComponent

/**
 * ViewModel factory that takes the ViewModel from the given component.
 */
class ProviderViewModelFactory(private val provider: SettingsComponent) :
    ViewModelProvider.Factory {
    
    /**
     * create ignores modelClass and always returns the settings store. The unchecked cast means a
     * mismatched type fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getSettingsStore() as T
    }
}
