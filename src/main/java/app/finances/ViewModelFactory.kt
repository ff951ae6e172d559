package app.finances

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModelFactory to create [CreditCardViewModel] with [NavComponent] as the dependency.
 */
class ViewModelFactory(
    private val provider: NavComponent,
) : ViewModelProvider.Factory {


    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; every request returns provider.creditCardViewModel(), cast to T
        // unchecked.
        return provider.creditCardViewModel() as T
    }
}
