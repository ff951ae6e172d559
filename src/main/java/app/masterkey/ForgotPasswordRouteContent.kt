package app.masterkey

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.components.ComposeHelpers
import app.di.providers.AppComponent
import app.velmerio.DocumentsProvider
import app.velmerio.VelmeRioScreen
import app.masterkey.setup.MasterKeySetupViewModel
import app.profile2.findActivity

/**
 * Destination content for the forgot-master-key screen. Its exit behaviour depends on how the
 * activity was started.
 */
class ForgotPasswordRouteContent(val navController: NavHostController) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ): Unit = with(scope) {
        val appComponent =
            provideAppComponent(AppComponent::class.java, DocumentsProvider.DocumentsProviderFactory::class.java)
        val forgotPasswordComponent: DocumentsProvider =
            appComponent.openSession(ComposeHelpers()).get()
        // Scope the view model to the destination's back stack entry when the route is known
        val vm = entry.destination.route?.let { route ->
            val parentEntry = navController.getBackStackEntry(route)
            // Both factories return the same component's getSession(). The branch only decides
            // which store owner keeps the view model.
            viewModel<MasterKeySetupViewModel>(
                parentEntry,
                factory = ForgotRouteViewModelFactory(forgotPasswordComponent)
            )
        }
            ?: viewModel<MasterKeySetupViewModel>(factory = PasswordRouteViewModelFactory(forgotPasswordComponent))

        val activity = LocalContext.current.findActivity()
        // Defaults to false when the extra is absent, so exit navigates up instead of finishing
        // the activity.
        val isForgotMasterPassword =
            activity.intent.getBooleanExtra("IS_FORGOT_MASTER_PASSWORD", false)

        // The same vm goes to both actions, so reset and exit act on the state this screen shows.
        VelmeRioScreen(
            vm,
            ResetAndNavigateProgressAction(vm, navController),
            ExitOrPopBackAction(vm, isForgotMasterPassword, activity, navController)
        )
    }
}
