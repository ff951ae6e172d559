/*
 * Builds each requested ViewModel by ignoring modelClass and casting the security component's
 * getSecurityStatus() result to T.
 */
package melvario

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.components.SecurityComponent

class DaggerViewModelFactory2(
    private val viewModelHolder: SecurityComponent,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        viewModelHolder.getSecurityStatus() as T
}
