/*
 * Renders the VelleRix screen for one navigation entry. It reads the document id and SSN from the
 * entry's arguments and resolves a SecurityComponent for that document from the shared
 * DocumentsComponent. It then builds a VelleRixViewModel from that component through
 * SsnViewModelFactory. The view model's UI state and progress flows are collected with lifecycle
 * awareness. Each screen callback is a small action object that wraps the view model, the activity
 * or the navigation controller.
 */
package app.compose.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.vellerix.VelleRixScreen
import app.vellerix.VelleRixViewModel
import app.vellerix.SecurityComponent
import app.navigation.rememberViewModel
import app.profile2.findActivity
import com.att.mobilesecurity.compose.idpassword.documents.DocumentsComponent

class DocumentScreenContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument falls back to the "NO_VALUE" string, the same placeholder
        // NavigationEventHandler2 puts into routes for new documents.
        val documentId = entry.arguments?.getString("document_id") ?: "NO_VALUE"
        val serial = entry.arguments?.getString("arg_ssn_number") ?: "NO_VALUE"
        val documentsComponent = rememberViewModel() as DocumentsComponent
        // The provider lookup is keyed by documentId and is given the SSN as its argument before
        // get() returns the component.
        val ssnComponent = documentsComponent.lifecycleOwner
            .getProvider(SecurityComponent.SecurityComponentSubscriber::class.java)
            .withKey(documentId).apply { this.argument = serial }.get() as SecurityComponent

        val viewModel: VelleRixViewModel = viewModel(factory = SsnViewModelFactory(ssnComponent))
        val uiState = viewModel.uiStateReadOnly.collectAsStateWithLifecycle()
        val progressState = viewModel.progressFlow.collectAsStateWithLifecycle()

        // While progress is true, back presses are intercepted and handed to AlertDeleteAction
        // instead of leaving the screen.
        BackHandler(progressState.value, AlertDeleteAction)
        val context = LocalContext.current
        val activity = context.findActivity()

        VelleRixScreen(
            uiState = uiState.value,
            errorEvent = viewModel.errorEvents,
            textEventHandler = TextEventHandler2(viewModel),
            esimDetailsClickAction = DeleteDriverLicenseClickAction(viewModel),
            resetStateAction = ResetStateAction(viewModel),
            dismissDialogAction = DismissDialogAction(viewModel),
            finishActivityAction = FinishActivityAction(activity),
            isDeletingSsn = null,
            screenViewEventAction = SsnScreenViewRef(viewModel),
            navigationEventHandler2 = ScreenEventHandler(navController, progressState)
        )
    }
}
