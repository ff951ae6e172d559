package app.masterkey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.velmerio.DocumentsProvider

class ForgotRouteViewModelFactory(private val provider: DocumentsProvider) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; the session is cast to whatever T is requested.
        return provider.getSession() as T
    }
}
