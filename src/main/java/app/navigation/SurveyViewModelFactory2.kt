/*
 * ViewModelProvider factory that ignores the requested class and returns the state from a
 * BannerComponent.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.banner.BannerComponent

/**
 * Dagger-backed ViewModel factory.
 */
internal class SurveyViewModelFactory2(
    private val factoryProvider: BannerComponent,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked, so a wrong type surfaces as ClassCastException only where
        // the caller uses the result.
        return factoryProvider.getState() as T
    }
}
