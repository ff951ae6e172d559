/*
 * View model factory that hands back one prebuilt instance for every request.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class SingleViewModelFactory(val viewModel: ViewModel) :
    ViewModelProvider.Factory {
    /**
     * Ignores modelClass and returns the stored instance cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (viewModel as? T) ?:
        throw ClassCastException("This instance of BasicViewModelProviderFactory can only be used to construct instances of ${viewModel.javaClass}")
    }
}
