/*
 * Renders the forgot-password destination by getting a MasterKeySetupHost from the app component,
 * obtaining a MasterKeySetupViewModel through it, and passing that to VelmeRioScreen with two
 * callbacks. The continue callback resets the progress state and opens master_key_progress. The
 * back callback clears the recovery key options and then either finishes the activity or navigates
 * up, depending on the launching intent's IS_FORGOT_MASTER_PASSWORD extra.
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
import com.att.mobilesecurity.application.AppComponent
import app.masterkey.setup.MasterKeySetupHost
import ya.VelmeRioScreen
import app.masterkey.setup.MasterKeySetupViewModel
import app.util.findActivity

class ForgotPasswordRouteContent(val navController: NavHostController) {

    @Composable
    fun Content(entry: NavBackStackEntry) {
        val appComponent =
            StringHelpers.getSerializerFor(AppComponent::class.java, MasterKeySetupHost.ViewModelFactory::class.java)
        // A host is fetched on each composition, but a factory is only consulted when the chosen
        // owner has no stored view model yet.
        val forgotPasswordComponent: MasterKeySetupHost =
            appComponent.createViewModel(Unit).get()
        // Scope the view model to the master-key graph's back stack entry, so the forgot screen
        // and the progress and recovery key screens after it share one view model
        val vm = entry.destination.parent?.route?.let { route ->
            val parentEntry = remember(entry) { navController.getBackStackEntry(route) }
            // remember keyed on entry avoids repeating the parent lookup on every recomposition;
            // without a parent route the view model lands in the default owner instead.
            viewModel<MasterKeySetupViewModel>(
                parentEntry,
                factory = ForgotRouteViewModelFactory(forgotPasswordComponent)
            )
        }
            ?: viewModel<MasterKeySetupViewModel>(factory = PasswordRouteViewModelFactory(forgotPasswordComponent))

        // This cast throws unless findActivity yields a ComponentActivity.
        val activity = LocalContext.current.findActivity() as ComponentActivity
        val isForgotMasterPassword =
            activity.intent.getBooleanExtra("IS_FORGOT_MASTER_PASSWORD", false)

        VelmeRioScreen(
            vm,
            ResetAndNavigateProgressAction(vm, navController),
            ExitOrPopBackAction(vm, isForgotMasterPassword, activity, navController)
        )
    }
}
