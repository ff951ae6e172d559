/*
 * Returns the component's view model for any requested class. The cast is unchecked, so a type
 * mismatch surfaces at the caller, not here.
 */
package app.calls.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DaggerViewModelFactory(
    @JvmField val component: CallRecentActivityComponent
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = component.viewModel()
        return viewModel as T
    }
}
