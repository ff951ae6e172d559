/*
 * Turns plan selection events into navigation on a NavController. A retry pops back, a compare
 * request puts both plan charges into the route, an exit goes to quick scan, and an error is
 * handed back before returning to intro. Events that match no branch do nothing.
 */
package onboarding2

import androidx.navigation.NavController
import app.selectplan.PlanSelectionEvent

internal class OnboardingEventHandler(private val navController: NavController) : Function1<PlanSelectionEvent, Unit> {
    override fun invoke(event: PlanSelectionEvent) {
        when {
            event == PlanSelectionEvent.RetryEvent -> navController.popBackStack()
            // The charges become path segments. For example, charges 4.99 and 9.99 give
            // onboarding_compare_plans_screen/4.99/9.99.
            event is PlanSelectionEvent.NavigateToRalriLor -> navController.navigate("onboarding_compare_plans_screen/${event.basicPlanCharge}/${event.premiumPlanCharge}")
            event is PlanSelectionEvent.ExitEvent -> navController.navigate("quick_scan_screen", NavigateToSelectPlanFromOnboarding)
            event is PlanSelectionEvent.HandleOnBoardingError -> {
                // Hand the error to the previous entry's saved state before popping back to the intro screen
                navController.previousBackStackEntry?.savedStateHandle?.set("ONBOARDING_ERROR_KEY", event.error)
                navController.popBackStack("intro_screen", false)
            }
        }
    }
}
