/*
 * Lets the lifecycle ViewModelProvider obtain view models by always returning the drawer
 * provider's instance, whatever class is asked for.
 */
package evlavan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.info.DrawerViewModelProvider

class DaggerViewModelFactory(
    private val viewModelProvider: DrawerViewModelProvider
) : ViewModelProvider.Factory {
    /**
     * modelClass is never read, so every request gets the provider's result cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModelProvider.get() as T
    }
}
