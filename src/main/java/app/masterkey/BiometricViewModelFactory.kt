/*
 * Hands out whatever view model the RecoveryKeyComponent returns, ignoring modelClass and casting
 * the result to the requested T.
 */
package app.masterkey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.recoverykey.RecoveryKeyComponent

class BiometricViewModelFactory(private val provider: RecoveryKeyComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getViewModel() as T
    }

}
