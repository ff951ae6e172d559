/*
 * A view model factory that returns the component's subscription state for every requested class,
 * cast to the caller's type.
 */
package app.calldetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.providers.SubscriptionComponent

class DaggerViewModelFactory(private val viewModelProvider: SubscriptionComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelProvider.getSubscriptionState() as T
    }
}
