/*
 * Wires the spam text list destination together. It reads the selected filter from the hosting
 * activity's intent, builds a SecurityComponent bound to that filter, and creates the view model
 * through DaggerViewModelFactory2. It then collects the view model's state and passes it to
 * MelvaRioListScreen, along with a NavigationEventHandler for events.
 */
package melvario

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.bottomsheet.DetectionState
import app.di.components.SecurityComponent
import app.di.components.SettingsComponent
import app.navigation.rememberViewModel
import app.profile2.findActivity

class MelvaRioNavComposable(private val navController: NavHostController) {
    @Composable
    fun Content() {
        val activity = LocalContext.current.findActivity()
        // With no "selected_spam_text_type" extra in the intent, the default is DETECTED's index.
        val selectedFilterIndex = activity.intent.getIntExtra(
            "selected_spam_text_type",
            DetectionState.DETECTED.index
        )

        // An index that matches no entry also falls back to DETECTED, so an extra of, say, 99
        // behaves like a missing one.
        val selectedFilter = DetectionState.entries.find { it.index == selectedFilterIndex }
                ?: DetectionState.DETECTED

        // The cast throws if rememberViewModel() does not yield a SettingsComponent.
        val securityComponent = (rememberViewModel() as SettingsComponent)
            .getSettingsViewModel()
            .getBuilder(SecurityComponent.SecurityComponentBuilder::class.java)
            .bindSecurityModule(selectedFilter)
            .get()

        // viewModel() returns the instance already stored for this owner, so the factory and the
        // filter bound above only take effect when that instance is first created.
        val viewModel: MelvaRioViewModel = viewModel(
            factory = DaggerViewModelFactory2(securityComponent),
        )
        // Collection follows the lifecycle and pauses while it is below STARTED.
        val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()
        MelvaRioListScreen(
            uiState = uiState,
            uiEvent = NavigationEventHandler(activity, navController),
            viewModel = viewModel
        )
    }
}
