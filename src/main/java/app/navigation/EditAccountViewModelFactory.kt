/*
 * Returns the host's getNavigationComponent result cast to T for every requested modelClass, so
 * callers must ask for that type.
 */
package app.navigation

import accountdetails.NavigationHost
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EditAccountViewModelFactory(
    private val daggerProvider: NavigationHost,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T = daggerProvider.getNavigationComponent() as T
}
