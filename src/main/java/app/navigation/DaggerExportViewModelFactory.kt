/*
 * ViewModelProvider.Factory that ignores modelClass and returns the SubscriptionComponent's
 * presenter through an unchecked cast to T, so a mismatch only surfaces where the caller uses it.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.removeaccount.SubscriptionComponent

class DaggerExportViewModelFactory(val provider: SubscriptionComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val presenter = provider.getPresenter()
        return presenter as T
    }
}
