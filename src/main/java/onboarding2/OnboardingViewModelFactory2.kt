/*
 * Supplies view models by returning the component's selectPlanViewModel whatever class is
 * requested, with an unchecked cast to T.
 */
package onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.selectplan.SelectPlanComponent

internal class OnboardingViewModelFactory2(private val component: SelectPlanComponent): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return component.selectPlanViewModel as T
    }
}
