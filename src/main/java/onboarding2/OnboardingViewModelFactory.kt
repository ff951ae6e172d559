/*
 * Hands ViewModelProvider the result of UnlockViewModelHolder.getState(), cast unchecked to T.
 * modelClass is ignored, so callers must request the type getState returns.
 */
package onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.quickscan.UnlockViewModelHolder

internal class OnboardingViewModelFactory(
    private val provider: UnlockViewModelHolder
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.getState() as T
    }
}
