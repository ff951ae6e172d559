/*
 * Builds the upgrade-account destination for a navigation host. On each composition it gets an
 * UpgradeComponent, builds a cards object from that component's lifecycle owner, and from it
 * creates an UpgradeAccountViewModel. It then reads extras from the hosting activity's intent. If
 * the compare-plans flag is set and both prices are present, it navigates to the compare-plans
 * route and removes the price extras. Otherwise it renders UpgradeAccountScreen with an
 * UpgradeEventLambda that handles its events.
 */
package upgradeaccount2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeComponent
import app.navigation.rememberViewModel
import app.profile2.findActivity
import cards.CardsModule

internal class UpgradeNavHostLambda(
    navController: NavHostController
) {

    private val navController: NavController = navController

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {

        val component: UpgradeComponent =
            rememberViewModel() as UpgradeComponent

        val workRecord =
            component.lifecycleOwner
                .getBuilder(CardsRouteProvider.Factory::class.java)
                .createCards(CardsModule())

        // viewModel caches the instance per owner, so the factory and workRecord are only used
        // when no UpgradeAccountViewModel exists yet for this owner. Later compositions get the
        // existing instance.
        val upgradeAccountViewModel: UpgradeAccountViewModel =
            viewModel(factory = UpgradeAccountViewModelFactory(workRecord))

        val activity = LocalContext.current.findActivity()

        val shouldShowComparisonFromPlanOptions =
            activity.intent.getBooleanExtra("SHOULD_SHOW_COMPARE_PLANS", false)

        val basicChargePrice =
            activity.intent.getStringExtra("BASIC_CHARGE_PRICE")

        val premiumChargePrice =
            activity.intent.getStringExtra("PREMIUM_CHARGE_PRICE")
        // For example, with the flag true and prices "5" and "10", it navigates to
        // upgrade_compare_plans_screen/5/10. If the flag is false or either price is missing, the
        // screen is shown instead.
        when {
            shouldShowComparisonFromPlanOptions &&
                    basicChargePrice != null &&
                    premiumChargePrice != null -> {

                navController.navigate(
                    "upgrade_compare_plans_screen/$basicChargePrice/$premiumChargePrice"
                )

                // Consume the prices so the compare screen is only opened once
                activity.intent.removeExtra("BASIC_CHARGE_PRICE")
                // Only the price extras are removed, not SHOULD_SHOW_COMPARE_PLANS. With a price
                // now missing, a later composition falls to the else branch and shows the screen.
                activity.intent.removeExtra("PREMIUM_CHARGE_PRICE")
            }

            else -> {
                UpgradeAccountScreen(
                    upgradeAccountViewModel = upgradeAccountViewModel,
                    onEvent = UpgradeEventLambda(
                        activity = activity,
                        navController = navController
                    )
                )
            }
        }
    }

}
