package onboarding2

import androidx.navigation.NavController

internal class SelectPlanNavigator(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        // Plain route with no path arguments; null and 6 fill the remaining parameters.
        NavController.A(navController, "select_plan_screen", null, 6)
    }
}
