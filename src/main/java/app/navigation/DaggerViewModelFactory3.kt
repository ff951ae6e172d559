/*
 * Hands the view model provider the screen object already built by the given ScreenComponent,
 * whatever model class is requested.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.addphone.ScreenComponent

internal class DaggerViewModelFactory3(private val component: ScreenComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return component.screen as T
    }
}
