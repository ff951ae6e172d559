package app.masterkey

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.providers.AppComponent
import app.masterkey.setup.MasterKeySetup
import app.masterkey.setup.MasterKeySetupHost
import app.masterkey.setup.MasterKeySetupViewModel
import app.profile2.findActivity
import com.google.firebase.b_2

/**
 * Destination content for master key setup. It reads from the activity intent whether to show the
 * up button.
 */
class ShowcaseRouteContent(val navController: NavHostController) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ): Unit = with(scope) {
        val appComponent =
            provideAppComponent(AppComponent::class.java, MasterKeySetupHost.ViewModelFactory::class.java)
        val masterKeySetupComponent: MasterKeySetupHost =
            appComponent.createViewModel(b_2(0)).get()
        // Scope the view model to the destination's back stack entry when the route is known
        val vm = entry.destination.route?.let { route ->
            val parentEntry = navController.getBackStackEntry(route)
            // Both factories return the same host's getViewModel(). The branch only decides which
            // store owner keeps the view model.
            viewModel<MasterKeySetupViewModel>(
                parentEntry,
                factory = ShowcaseViewModelFactory(masterKeySetupComponent)
            )
        }
            ?: viewModel<MasterKeySetupViewModel>(factory = CoreViewModelFactory(masterKeySetupComponent))
        val activity = LocalContext.current.findActivity()
        // An absent extra reads as false, so the up button is hidden by default.
        val isShowUpButtonShowcase =
            activity.intent.getBooleanExtra("IS_SHOW_UP_BUTTON_SHOWCASE", false)
        // Continuing opens the progress route without resetting its state first.
        MasterKeySetup(
            vm,
            NavigateToProgressAction(navController),
            isShowUpButtonShowcase
        )

    }
}
