/*
 * Maps an eligibility state to a navigation step: unknown opens the remove-account route,
 * ineligible opens the downgrade route, and eligible pops the current back stack entry.
 */
package app.navigation

import androidx.navigation.NavController
import app.subscription.EligibilityState

class AccountActionNavigator(private val navController: NavController) : Function1<EligibilityState, Unit> {
    override fun invoke(state: EligibilityState): Unit {
        when (state) {
            EligibilityState.Unknown.INSTANCE -> navController.navigate("remove_account_screen")
            EligibilityState.Ineligible.INSTANCE -> navController.navigate("downgrade_account_screen")
            EligibilityState.Eligible.INSTANCE -> navController.popBackStack()
        }
    }

}
