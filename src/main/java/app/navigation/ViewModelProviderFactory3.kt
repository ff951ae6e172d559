/*
 * ViewModel factory that ignores the requested class and returns provider.getViewModel() through
 * an unchecked cast to whatever type the caller asked for.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import personalinfo.PersonalInfoComponent

class ViewModelProviderFactory3(private val provider: PersonalInfoComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getViewModel() as T
    }
}
