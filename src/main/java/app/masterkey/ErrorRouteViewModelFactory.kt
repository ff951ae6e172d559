/*
 * Returns the host's view model cast to T regardless of modelClass, so the host alone decides
 * which instance is handed out.
 */
package app.masterkey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.masterkey.setup.MasterKeySetupHost

class ErrorRouteViewModelFactory(private val provider: MasterKeySetupHost) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getViewModel() as T
    }
}
