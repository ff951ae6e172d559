/*
 * Identical to DaggerViewModelFactory; it builds the no-network dialog's view model by returning
 * the component's screen cast to the requested type.
 */
package app.peltevex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.addservice.AddServiceComponent

class ViewModelFactoryFallback(
    private val daggerComponent: AddServiceComponent
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast lets a type mismatch surface only where the result is used.
        val screen = daggerComponent.getScreen() as T
        return screen
    }
}
