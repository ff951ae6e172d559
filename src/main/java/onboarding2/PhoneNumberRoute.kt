package onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.finances.SharedUtils
import app.navigation.currentLauncherComponent
import app.state3.StateHolder
import app.state3.VerificationScreenViewModel
import app.state3.verificationScreen
import com.att.mobilesecurity.compose.launcher.LauncherComponent

internal class PhoneNumberRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val navArguments = backStackEntry.arguments
        // A missing argument bundle or a missing phone_number key both yield an empty string,
        // never null.
        val phoneNumber =
            navArguments?.getString("phone_number") ?: ""

        // Rebuilt on every recomposition; only a holder built while no VerificationScreenViewModel
        // exists reaches the factory.
        val hipriComponent = (currentLauncherComponent() as LauncherComponent).subcomponents()
            .builder(StateHolder.Builder::class.java)
            .module(SharedUtils())
            .build() as StateHolder
        // Throws IllegalStateException when composed outside any ViewModelStoreOwner.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val viewModel = viewModel(
            VerificationScreenViewModel::class.java,
            viewModelStoreOwner,
            factory = PhoneNumberViewModelFactory(hipriComponent)
        )
        // All three navigation callbacks act on the same NavHostController.
        verificationScreen(
            viewModel = viewModel,
            phoneNumber = phoneNumber,
            navigator = QuickScanNavigator(navController),
            selectPlanNavigator = SelectPlanNavigator(navController),
            popBackStackAction = PopBackStackAction(navController)
        )

    }
}
