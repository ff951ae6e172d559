/*
 * Supplies view models to ViewModelProvider from the Dagger-built provider, and ignores the class
 * that was requested.
 */
package identities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import socialmediainjection.DaggerViewModelProvider

class DaggerViewModelFactory(
    private val viewModelProvider: DaggerViewModelProvider
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = viewModelProvider.viewModel()
        // The cast is unchecked because T is erased. If the requested class differs from what
        // viewModel() returns, the ClassCastException surfaces where the caller uses the result,
        // not here.
        return viewModel as T
    }
}
