package autofill3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import autofilldi.AutoFillComponent

/**
 * Ignores the requested class and always returns the component's autofill view model, so it only
 * serves AutoFillViewModel.
 */
class DaggerViewModelFactory(private val viewModelProvider: AutoFillComponent) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelProvider.autoFillViewModel() as T
    }
}
