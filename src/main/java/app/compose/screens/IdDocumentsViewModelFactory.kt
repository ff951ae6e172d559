/*
 * Factory returning provider.getFeatures() cast to the requested type, whatever class is asked
 * for; callers must request the matching type.
 */
package app.compose.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.alerts2.FeatureProvider

class IdDocumentsViewModelFactory(
    private val provider: FeatureProvider,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getFeatures() as T
    }
}
