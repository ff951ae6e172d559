/*
 * ViewModel factory that returns the insight component's viewModel for any requested class, cast
 * to T without checking.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import insight.InsightComponent

internal class DaggerViewModelFactoryB(private val provider: InsightComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(type: Class<T>): T = provider.viewModel as T
}
