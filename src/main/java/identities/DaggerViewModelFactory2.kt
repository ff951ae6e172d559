/*
 * ViewModel factory that ignores the requested class and returns provider.screen() cast to T.
 */
package identities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.addservice.AddServiceComponent

class DaggerViewModelFactory2(val provider: AddServiceComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.screen() as T
    }
}
