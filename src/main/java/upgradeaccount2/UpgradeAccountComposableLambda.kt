/*
 * Renders a destination from its back stack entry. It reads the two charges, builds a screen
 * component from the upgrade component, and obtains a view model through a factory backed by that
 * component. It then shows the screen with a handler that sends its row events either to the
 * navigation controller or to the activity.
 */
package upgradeaccount2

import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeComponent
import app.ralrilor.RalriLorScreen
import app.ralrilor.RalriLorViewModel
import app.navigation.rememberViewModel
import app.profile2.findActivity

public class UpgradeAccountComposableLambda(navController: NavHostController) {
    val navController: NavController
    init {
        this.navController = navController
    }
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing arguments bundle or key yields an empty string, so the screen always gets
        // non-null charges.
        val basicCharge: String = backStackEntry.arguments?.getString("basic_charge") ?: ""
        val premiumCharge: String = backStackEntry.arguments?.getString("premium_charge") ?: ""
        val upgradeComponent: UpgradeComponent =
            (rememberViewModel() as UpgradeComponent)
        val component: RalriLorScreen = upgradeComponent.lifecycleOwner
            .getBuilder(RalriLorScreen.Builder::class.java)
            .setCustomTabsIntent(
                CustomTabsIntent.Builder().build()
            ).get()
        // checkNotNull throws IllegalStateException with this message when the code is composed
        // without a ViewModelStoreOwner.
        val viewModelStoreOwner: ViewModelStoreOwner =
            checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
        // The factory is used only while the owner holds no RalriLorViewModel yet; later
        // compositions get the stored instance.
        val model: RalriLorViewModel = viewModel(
            RalriLorViewModel::class.java,
            viewModelStoreOwner,
            factory = ProvisioningViewModelFactory(component)
        )
        RalriLorScreen(
            model,
            basicCharge,
            premiumCharge,
            NavigationEventLambda(
                LocalContext.current.findActivity(),
                navController
            )
        )
    }

}
