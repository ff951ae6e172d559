/*
 * Destination content that shows the settings screen and, on demand, a modal sheet for enabling
 * password autofill. It resolves a SettingsComponent through the holder's lifecycleOwner, wraps it
 * in a factory to get the SettingsViewModel, and passes the view model to the screen and to the
 * result and launch handlers. One boolean state flag ties the pieces together: it is handed to the
 * screen's event handler, the sheet is composed only while it is true, and the sheet's callbacks
 * receive it too. Picked files come back through the import launcher into the view model.
 */
package app.navigation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.SettingsModule
import app.profile2.ComponentHolder
import app.profile2.findActivity
import app.settings.SettingsComponent
import app.masterpassword.setup.SettingsScreen
import app.masterpassword.setup.SettingsViewModel
import app.factory2.EnablePasswordAutoFillSheet

class BottomSheetComposable(private val navController: NavHostController) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(receiver: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Both casts throw ClassCastException if the holder or the resolved object is of another
        // type.
        val viewModelFactorySpotlight = (personalComponent() as ComponentHolder).lifecycleOwner
            .resolve(SettingsComponent.Factory::class.java)
            .withArgs(SettingsModule())
            .get() as SettingsComponent
        // Compose's viewModel call uses the factory only when this owner has no SettingsViewModel
        // yet; otherwise it returns the stored instance.
        val key: SettingsViewModel = viewModel(factory = SingleInstanceViewModelFactory(viewModelFactorySpotlight))

        val context = LocalContext.current
        val activity = context.findActivity()

        val listener = viewModelFactorySpotlight.listener()

        // Remembered across recompositions; while true, the autofill sheet below is composed.
        val bindAction = remember { mutableStateOf(false) }
        val importLauncher = rememberLauncherForActivityResult(ImportFileContract(0), ImportPickerResultHandler(key))

        SettingsScreen(state = key, navigator = AddNameEventHandler(navController, activity, listener, bindAction))

        if (bindAction.value) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // Keyed on the flag's state object, so the dismiss callback is rebuilt only if that
            // object changes.
            val onDismissRequest = remember(bindAction) { ResetStateAction(bindAction) }
            EnablePasswordAutoFillSheet(
                onDismissRequest,
                ImportPickerLaunchHandler(key, importLauncher, activity, bindAction),
                sheetState
            )
        }

    }
}
