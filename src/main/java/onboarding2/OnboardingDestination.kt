/*
 * Composable body for the select-plan destination. It builds a SelectPlanComponent from the
 * launcher component, obtains a SelectPlanViewModel through a factory backed by that component,
 * and renders SelectPlanScreen. Plan selection events from the screen go to an
 * OnboardingEventHandler bound to the same navController, which performs the onward navigation.
 */
package onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.navigation.rememberViewModel
import app.selectplan.SelectPlanComponent
import app.selectplan.SelectPlanScreen
import app.selectplan.SelectPlanViewModel
import com.att.mobilesecurity.compose.launcher.LauncherComponent
import personalinfo.CallMappers

internal class OnboardingDestination(private val navController: NavHostController) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // A new CallMappers instance is passed to the component builder each time this body runs.
        val component = (rememberViewModel(composer) as LauncherComponent).lifecycleOwner.builder(SelectPlanComponent.Builder::class.java).callMappers(CallMappers()).build() as SelectPlanComponent
        composer.t(-1840186318)
        val localViewModelStoreOwner = s4.a_2.a(composer)
        // Throws IllegalStateException with this message when no store owner is available, so the
        // view model lookup below never receives null.
        checkNotNull(localViewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val viewModel = s4.b_2.a(SelectPlanViewModel::class.java, localViewModelStoreOwner, OnboardingViewModelFactory2(component), null, composer, 16) as SelectPlanViewModel
        composer.G()
        SelectPlanScreen(viewModel, OnboardingEventHandler(navController), composer, 8)
    }
}
