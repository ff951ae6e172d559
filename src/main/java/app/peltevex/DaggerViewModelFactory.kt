/*
 * Supplies a view model by returning the AddServiceComponent's screen object, whatever modelClass
 * is requested.
 */
package app.peltevex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.addservice.AddServiceComponent

class DaggerViewModelFactory(
    private val daggerComponent: AddServiceComponent
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked under erasure, so a mismatched screen type fails only where the
        // caller uses the result.
        val screen = daggerComponent.getScreen() as T
        return screen
    }
}
