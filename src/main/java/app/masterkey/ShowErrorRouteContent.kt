package app.masterkey

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.providers.AppComponent
import app.di8.CommonHelper
import app.masterkey.changepassword.ChangePasswordComponent
import app.masterkey.changepassword.ChangePasswordScreen
import app.masterkey.setup.MasterKeySetupViewModel
import app.navigation.GetResultAndRemove
import app.profile2.findActivity

/**
 * Destination content for the show-error route. It matches the composable signature that the
 * navigation graph calls.
 */
class ShowErrorRouteContent(val navController: NavHostController) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ): Unit = with(scope) {
        // The component is resolved on every call. The view model below is built from it only the
        // first time.
        val appComponent = provideAppComponent(AppComponent::class.java, ChangePasswordComponent.Builder::class.java)
        val changePasswordComponent: ChangePasswordComponent =
            appComponent.buildScreen(CommonHelper()).get()
        // Scope the view model to the destination's back stack entry when the route is known
        val vm = entry.destination.route?.let { route ->
            val parentEntry = navController.getBackStackEntry(route)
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
        val activity = LocalContext.current.findActivity()
        ChangePasswordScreen(
            vm,
            navigateToVelmeRio(navController),
            navigateToMasterKeyProgress(navController),
            FinishActivityAction(activity)
        )
    }
}
