package app.masterkey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.resources.MasterKeyComponent

class ProgressRouteViewModelFactory(private val provider: MasterKeyComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this is only valid when MasterKeySetupViewModel is requested.
        return provider.getViewModel() as T
    }
}
