/*
 * Hands back the planSelection held by the given screen component for any requested class.
 * modelClass is never consulted, and the result is cast unchecked to T.
 */
package upgradeaccount2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ralrilor.RalriLorScreen

public class ProvisioningViewModelFactory(viewModelProvider: RalriLorScreen) : ViewModelProvider.Factory {
    val viewModelProvider: RalriLorScreen
    init {
        this.viewModelProvider = viewModelProvider
    }
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelProvider.planSelection as T
    }
}
