package app.lorravan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Hands out the view model built by the Dagger component.
 */
internal class DaggerViewModelFactory(
    private val provider: HiyaCallComponent,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return provider.getCallsComponent() as T
    }
}
