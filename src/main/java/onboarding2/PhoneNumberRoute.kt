/*
 * Renders the phone-number verification destination. It reads the phone_number argument and builds
 * a StateHolder via StringHelpers.getSerializerFor with SharedUtils. It gets a
 * VerificationScreenViewModel from the current owner through PhoneNumberViewModelFactory. It gives
 * VerificationScreen callbacks on the shared NavHostController to go to quick scan or plan
 * selection, or to pop back.
 */
package onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.finances.SharedUtils
import app.animation.StringHelpers
import app.state3.StateHolder
import app.state3.VerificationScreenViewModel
import app.state3.VerificationScreen
import com.att.mobilesecurity.application.AppComponent

internal class PhoneNumberRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val navArguments = backStackEntry.arguments
        // Missing arguments or a missing key both yield an empty string, so the screen never
        // receives null.
        val phoneNumber =
            navArguments?.getString("phone_number") ?: ""

        val hipriComponent = StringHelpers.getSerializerFor(AppComponent::class.java, StateHolder.Builder::class.java)
            .build(SharedUtils)
            .build()
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The factory runs only when the owner's store lacks this ViewModel; otherwise the stored
        // instance is returned.
        val viewModel = viewModel(
            VerificationScreenViewModel::class.java,
            viewModelStoreOwner,
            factory = PhoneNumberViewModelFactory(hipriComponent)
        )
        VerificationScreen(
            viewModel = viewModel,
            phoneNumber = phoneNumber,
            navigateToQuickScan = QuickScanNavigator(navController),
            navigateToSelectPlan = SelectPlanNavigator(navController),
            navigateBack = PopBackStackAction(navController)
        )

    }
}
