/*
 * Renders the master key setup destination. It gets a MasterKeySetupViewModel through the
 * MasterKeySetupHost supplied by the app component. That view model goes to MasterKeySetup
 * together with a callback that opens master_key_progress and a flag from the launching intent.
 */
package app.masterkey

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.animation.StringHelpers
import com.att.mobilesecurity.application.AppComponent
import app.masterkey.setup.MasterKeySetup
import app.masterkey.setup.MasterKeySetupHost
import app.masterkey.setup.MasterKeySetupViewModel
import app.util.findActivity

class ShowcaseRouteContent(val navController: NavHostController) {

    @Composable
    fun Content(entry: NavBackStackEntry) {
        val appComponent =
            StringHelpers.getSerializerFor(AppComponent::class.java, MasterKeySetupHost.ViewModelFactory::class.java)
        // Fetched on each composition; a factory only uses it when the chosen owner has no view
        // model stored yet.
        val masterKeySetupComponent: MasterKeySetupHost =
            appComponent.createViewModel(Unit).get()
        // Scope the view model to the master-key graph's back stack entry, so the setup and
        // progress screens share one view model
        val vm = entry.destination.parent?.route?.let { route ->
            val parentEntry = remember(entry) { navController.getBackStackEntry(route) }
            // Either factory returns the same host's view model; the branch only decides whether
            // the parent graph entry or the default owner stores it.
            viewModel<MasterKeySetupViewModel>(
                parentEntry,
                factory = ShowcaseViewModelFactory(masterKeySetupComponent)
            )
        }
            ?: viewModel<MasterKeySetupViewModel>(factory = CoreViewModelFactory(masterKeySetupComponent))
        // No ComponentActivity cast is needed here, as only the intent is read.
        val activity = LocalContext.current.findActivity()
        // The flag defaults to false when the extra is absent.
        val isShowUpButtonShowcase =
            activity.intent.getBooleanExtra("IS_SHOW_UP_BUTTON_SHOWCASE", false)
        MasterKeySetup(
            vm,
            NavigateToProgressAction(navController),
            isShowUpButtonShowcase
        )

    }
}
