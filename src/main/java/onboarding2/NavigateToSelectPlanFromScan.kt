/*
 * Navigation options that pop the back stack through select_plan_screen inclusively, using
 * PopUpToInclusiveForPlan for the inclusive flag.
 */
package onboarding2

import androidx.navigation.NavOptionsBuilder

internal object NavigateToSelectPlanFromScan : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("select_plan_screen", PopUpToInclusiveForPlan)
    }
}
