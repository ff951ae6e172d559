/*
 * Adapts a ScreenProvider into a ViewModelProvider.Factory, so the lifecycle library can obtain
 * its presenter.
 */
package app.compose.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.alert3.ScreenProvider

class DaggerViewModelFactory(
    private val daggerComponent: ScreenProvider
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = daggerComponent.getPresenter()
        // Every request, whatever modelClass is, gets the result of getPresenter.
        return viewModel as T
    }
}
