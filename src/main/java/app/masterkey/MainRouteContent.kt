/*
 * Renders the progress destination of the master-key graph. It gets a MasterKeySetupViewModel
 * through the MasterKeySetupHost from the app component and hands it to MasterKeyProgress. Four
 * callbacks go with it: three are built from the nav controller, and the last is built from the
 * activity and the launching intent's MainRoute extra.
 */
package app.masterkey

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.activity.ComponentActivity
import app.animation.StringHelpers
import app.masterkey.setup.MasterKeySetupHost
import app.util.findActivity
import com.att.mobilesecurity.application.AppComponent
import app.resources.MasterKeyProgress
import app.masterkey.setup.MasterKeySetupViewModel

class MainRouteContent(val navController: NavHostController) {

    @Composable
    fun Content(entry: NavBackStackEntry) {
        val appComponent =
            StringHelpers.getSerializerFor(AppComponent::class.java, MasterKeySetupHost.ViewModelFactory::class.java)
        // Fetched on each composition, but only used by a factory when the chosen owner has no
        // stored view model.
        val mainComponent: MasterKeySetupHost =
            appComponent.createViewModel(Unit).get()
        // Scope the view model to the master-key graph's back stack entry, so the setup and
        // progress screens share one view model
        val vm = entry.destination.parent?.route?.let { route ->
            val parentEntry = remember(entry) { navController.getBackStackEntry(route) }
            // Both factories return the same host's view model, so the branch only decides which
            // store owner keeps it.
            viewModel<MasterKeySetupViewModel>(
                parentEntry,
                factory = ProgressRouteViewModelFactory(mainComponent)
            )
        }
            ?: viewModel<MasterKeySetupViewModel>(factory = ErrorRouteViewModelFactory(mainComponent))

        val activity = LocalContext.current.findActivity() as ComponentActivity
        // This is null when the intent carries no MainRoute extra, and the null is passed on
        // unchanged.
        val mainRoute = activity.intent.getStringExtra("MainRoute")

        MasterKeyProgress(
            vm,
            NavigateToRecoveryKey(navController),
            PopBackStackAction(navController),
            SetShowErrorResultAction(navController),
            LaunchDashboardAction(activity, mainRoute)
        )
    }
}
