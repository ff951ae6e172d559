/*
 * Defines the one-shot events the plan selection view model sends, each also a
 * NetworkStateCallback through the sealed base.
 */
package app.selectplan

import onboarding2.OnboardingError
import app.network.viewmodel.NetworkStateCallback

sealed class PlanSelectionEvent : NetworkStateCallback {

    data class HandleOnBoardingError(val error: OnboardingError) : PlanSelectionEvent()
    object RetryEvent : PlanSelectionEvent()
    object ExitEvent : PlanSelectionEvent()

    /**
     * Both charge strings are empty until the charges stream has emitted.
     */
    data class NavigateToRalriLor(val basicPlanCharge: String, val premiumPlanCharge: String) :
        PlanSelectionEvent()
}
