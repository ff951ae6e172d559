/*
 * Supplies view models by returning the component's planSelection for any requested class, with an
 * unchecked cast to T.
 */
package onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ralrilor.RalriLorComponent

internal class DaggerViewModelFactory2(private val component: RalriLorComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return component.planSelection as T
    }
}
