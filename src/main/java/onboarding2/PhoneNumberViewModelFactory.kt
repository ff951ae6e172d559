/*
 * Gives ViewModelProvider StateHolder.getRoot(), cast unchecked to the requested T; modelClass is
 * never consulted.
 */
package onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.state3.StateHolder

class PhoneNumberViewModelFactory(
    private val provider: StateHolder
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getRoot() as T
    }
}
