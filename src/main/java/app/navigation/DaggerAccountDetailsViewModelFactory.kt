/*
 * ViewModelProvider.Factory that ignores modelClass and returns the LorriRixComponent's view model
 * through an unchecked cast to T, so a mismatch only surfaces where the caller uses it.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lorririx.LorriRixComponent

class DaggerAccountDetailsViewModelFactory(val provider: LorriRixComponent) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        val viewModel = provider.getViewModel()
        return viewModel as T
    }
}
