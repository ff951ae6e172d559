package app.masterkey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.masterkey.setup.MasterKeySetupHost

class PasswordRouteViewModelFactory(private val provider: MasterKeySetupHost) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; the view model is cast to whatever T is requested.
        return provider.getViewModel() as T
    }
}
