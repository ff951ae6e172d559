/*
 * Answers every view model request with the screen component's getSession(), cast unchecked to T.
 */
package app.masterkey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.biometric.ScreenComponent

class VaultViewModelFactory(private val screenComponent: ScreenComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        screenComponent.getSession() as T
}
