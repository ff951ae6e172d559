/*
 * Composable route body for the downgrade account screen. It gets a DowngradeComponentBuilder
 * through the app component, adds a KoinModuleFactory module and builds a component. It then uses
 * that component to get a DowngradeAccountViewModel from the current view model store owner.
 * Finally it passes that model to DowngradeAccountContent with forward navigation, URL-opening and
 * back callbacks, and both navigation callbacks share the controller given at construction.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.providers.AppComponent
import app.downgrade.DowngradeAccountContent
import app.downgrade.DowngradeAccountViewModel
import app.downgrade.DowngradeComponentBuilder
import app.profile2.findActivity
import app.viewmodel2.LocalViewModelStoreOwner
import app.viewmodel2.ViewModelFactory

/**
 * Composable that renders the content for the downgrade account route.
 */
internal class AuthScreenComposable(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        _it: NavBackStackEntry,
        number: Int,
    ) {
        val component =
            appComponent(AppComponent::class.java, DowngradeComponentBuilder::class.java)
                .module(KoinModuleFactory())
                .build()
        // checkNotNull throws IllegalStateException with this message when the composition
        // provides no owner to scope the view model to.
        val viewModelStoreOwner =
            checkNotNull(LocalViewModelStoreOwner.currentViewModelStoreOwner()) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
        // DaggerViewModelFactory2 returns whatever the component's getPresenter gives, so the
        // component must produce a DowngradeAccountViewModel for this assignment to hold.
        val downgradeViewModel: DowngradeAccountViewModel =
            ViewModelFactory.viewModel(DowngradeAccountViewModel::class.java, viewModelStoreOwner, DaggerViewModelFactory2(component), null)
        val context = LocalContext.current
        // The activity found from the composition's context backs the URL opener.
        val activity = context.findActivity()
        DowngradeAccountContent(
            viewModel = downgradeViewModel,
            navigateLorriRix = NavigateQuareTorAction(navController),
            urlOpener = UrlOpener(activity),
            navigateBack = NavigateBackAction2(navController),
        )
    }
}
