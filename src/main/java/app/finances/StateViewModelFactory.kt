/*
 * ViewModel factory that ignores the requested class and returns whatever
 * ScreenFactory.getComponent yields, cast unchecked to the requested type.
 */
package app.finances

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bankaccount.ScreenFactory

class StateViewModelFactory(private val provider: ScreenFactory): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
         return provider.getComponent() as T
    }
}
