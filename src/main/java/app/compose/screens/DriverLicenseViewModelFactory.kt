/*
 * Factory returning provider.getSession() cast to the requested type regardless of modelClass; a
 * mismatched type is not caught here.
 */
package app.compose.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.driverlicense.SessionProvider

class DriverLicenseViewModelFactory(
    private val provider: app.driverlicense.SessionProvider,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getSession() as T
    }
}
