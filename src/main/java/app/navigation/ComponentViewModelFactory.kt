/*
 * Supplies view models from a NavigationRouter component: create returns its routerComponent cast
 * to the requested type, without consulting modelClass.
 */
package app.navigation

import accountdetails.NavigationRouter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ComponentViewModelFactory(
    private val daggerComponent: NavigationRouter,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val comp = daggerComponent.routerComponent
        return comp as T
    }
}
