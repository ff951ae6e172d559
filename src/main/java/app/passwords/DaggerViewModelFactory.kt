/*
 * Serves as a ViewModel factory that returns the settings instance from SettingsComponent for
 * every requested class.
 */
package app.passwords

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.screens.SettingsComponent

public class DaggerViewModelFactory(
    val provider: SettingsComponent,
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so asking for a different ViewModel type fails only where the result
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        provider.settings() as T
}
