/*
 * Hands the ScreenHost's flow to ViewModelProvider as the created view model. The requested
 * modelClass is ignored and the value is cast.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.addname.ScreenHost

class SettingsViewModelFactory2(private val component: ScreenHost) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = component.flow
        return viewModel as T
    }
}
