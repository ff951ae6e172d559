package onboarding2

import androidx.navigation.NavController

internal class SelectPlanNavigator(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        // Plain route with no path arguments.
        navController.navigate("select_plan_screen")
    }
}
