/*
 * Factory that ignores the requested class and returns provider.get() cast to it, so callers must
 * request that object's type.
 */
package app.compose.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ssn.details.SsnDetailsProvider

class PassportDetailsViewModelFactory(
    private val provider: SsnDetailsProvider,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.get() as T
    }
}
