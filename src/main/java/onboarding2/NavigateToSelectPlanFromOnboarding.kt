/*
 * Navigation options that pop the back stack up to and including select_plan_screen, through
 * PopUpToInclusiveForCompare.
 */
package onboarding2

import androidx.navigation.NavOptionsBuilder

internal object NavigateToSelectPlanFromOnboarding : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("select_plan_screen", PopUpToInclusiveForCompare)
    }
}
