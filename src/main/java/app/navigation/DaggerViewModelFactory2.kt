/*
 * ViewModelProvider factory that ignores the requested class and returns the presenter from a
 * DowngradeComponent.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.downgrade.DowngradeComponent

/**
 * Dagger-backed ViewModel factory.
 */
internal class DaggerViewModelFactory2(
    private val daggerFactory: DowngradeComponent,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked, so a mismatched type fails with ClassCastException only
        // where the caller uses the result.
        return daggerFactory.getPresenter() as T
    }
}
