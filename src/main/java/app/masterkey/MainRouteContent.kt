package app.masterkey

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.providers.AppComponent
import app.profile2.findActivity
import app.resources.AppUtils
import app.resources.MasterKeyComponent
import app.resources.MasterKeyProgress
import app.masterkey.setup.MasterKeySetupViewModel

/**
 * Destination content for the master key progress screen. It wires up navigation and the dashboard
 * launch.
 */
class MainRouteContent(val navController: NavHostController) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ): Unit = with(scope) {
        val appComponent =
            provideAppComponent(AppComponent::class.java, MasterKeyComponent.MasterKeyComponentBuilder::class.java)
        val mainComponent: MasterKeyComponent =
            appComponent.create(AppUtils()).get()
        // Scope the view model to the destination's back stack entry when the route is known
        val vm = entry.destination.route?.let { route ->
            val parentEntry = navController.getBackStackEntry(route)
            // Both factories return the same component's getViewModel(). The branch only decides
            // which store owner keeps the view model.
            viewModel<MasterKeySetupViewModel>(
                parentEntry,
                factory = ProgressRouteViewModelFactory(mainComponent)
            )
        }
            ?: viewModel<MasterKeySetupViewModel>(factory = ErrorRouteViewModelFactory(mainComponent))

        val activity = LocalContext.current.findActivity()
        // This is null when the intent has no "MainRoute" extra. It is passed on to
        // LaunchDashboardAction as is.
        val mainRoute = activity.intent.getStringExtra("MainRoute")

        MasterKeyProgress(
            vm,
            navigateToRecoveryKey(navController),
            popBackStack(navController),
            setShowErrorResult(navController),
            LaunchDashboardAction(activity, mainRoute)
        )
    }
}
