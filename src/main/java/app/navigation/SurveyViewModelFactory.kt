/*
 * Supplies a view model from a DashboardNavigator component: create returns its dashboard value
 * cast to the requested type, ignoring modelClass.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.monitor.ui.DashboardNavigator

class SurveyViewModelFactory(
    private val daggerComponent: DashboardNavigator,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val comp = daggerComponent.dashboard
        return comp as T
    }
}
