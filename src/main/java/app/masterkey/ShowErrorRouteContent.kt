package app.masterkey

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.animation.StringHelpers
import com.att.mobilesecurity.application.AppComponent
import app.masterkey.changepassword.ChangeMasterPasswordScreen
import app.masterkey.setup.MasterKeySetupHost
import app.masterkey.setup.MasterKeySetupViewModel
import app.navigation.GetResultAndRemove
import app.util.findActivity

/**
 * Destination content for the change-master-password route, which shows the error that the
 * progress screen hands back.
 */
class ShowErrorRouteContent(val navController: NavHostController) {

    @Composable
    fun Content(entry: NavBackStackEntry) {
        // The component is resolved on every call. The view model below is built from it only the
        // first time.
        val appComponent =
            StringHelpers.getSerializerFor(AppComponent::class.java, MasterKeySetupHost.ViewModelFactory::class.java)
        val changePasswordComponent: MasterKeySetupHost =
            appComponent.createViewModel(Unit).get()
        // Scope the view model to the master-key graph's back stack entry, so the change screen and
        // the progress and recovery key screens after it share one view model
        val vm = entry.destination.parent?.route?.let { route ->
            val parentEntry = remember(entry) { navController.getBackStackEntry(route) }
            // The factory runs only when no view model is stored yet for this owner. Later calls
            // return the stored one.
            viewModel<MasterKeySetupViewModel>(
                parentEntry,
                factory = ResetViewModelFactory(changePasswordComponent)
            )
        }
            ?: viewModel<MasterKeySetupViewModel>(factory = RecoveryViewModelFactory(changePasswordComponent))

        // Listens for the "ResultKeyShowError" result and passes it to the view model through
        // ToggleLockAction.
        navController.GetResultAndRemove("ResultKeyShowError", ToggleLockAction(vm))

        // The activity is kept so FinishActivityAction can close it from the screen.
        val activity = LocalContext.current.findActivity() as ComponentActivity
        ChangeMasterPasswordScreen(
            vm,
            NavigateToVelmeRio(navController),
            NavigateToMasterKeyProgress(navController),
            FinishActivityAction(activity)
        )
    }
}
