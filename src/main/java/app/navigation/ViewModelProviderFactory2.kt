/*
 * ViewModel factory that ignores the requested class and returns provider.getState() through an
 * unchecked cast to whatever type the caller asked for.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.subscription.ProvisioningApi

class ViewModelProviderFactory2(private val provider: ProvisioningApi) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getState() as T
    }
}
