/*
 * ViewModelProvider.Factory that ignores modelClass and returns the QuareTorComponent's view model
 * through an unchecked cast to T, so a mismatch only surfaces where the caller uses it.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import quaretor.QuareTorComponent

class DaggerAccountViewModelFactory(
    val provider: QuareTorComponent
) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        val viewModel = provider.getViewModel()
        return viewModel as T
    }
}
