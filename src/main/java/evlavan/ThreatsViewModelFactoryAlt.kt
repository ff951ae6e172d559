/*
 * Factory that ignores the requested class and returns the view model from the supplier, cast to
 * T.
 */
package evlavan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import inject.ThreatListViewModelSupplier

class ThreatsViewModelFactoryAlt(private val viewModelProvider: ThreatListViewModelSupplier) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val createBuilder = viewModelProvider.get()
        // Because T is erased, this cast is unchecked. A wrong type fails only where the caller
        // uses the result.
        return createBuilder as T
    }
}
