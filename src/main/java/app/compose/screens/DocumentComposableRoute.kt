/*
 * Compose route that builds the add-passport screen for one document id. It reads DOCUMENT_ID from
 * the back-stack arguments and gets an AddPassportComponent from the documents view model's
 * builder. ViewModelFactory then uses that component to create the AddPassportViewModel. UI and
 * saving state are collected as Compose state, and view-model events are watched so that a save or
 * a finish returns to the ID documents route. Each screen callback is a small action object bound
 * to the view model, the nav controller or the activity.
 */
package app.compose.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import passport.AddPassportViewModel
import passport.AddPassportComponent
import passport.AddPassportScreen
import com.att.mobilesecurity.compose.idpassword.documents.DocumentsComponent
import app.alerts.FlagComposable
import app.util.findActivity
import app.alerts.CollectInLaunchedEffectWithLifecycle

class DocumentComposableRoute(private val navController: NavHostController) {
  @Composable
  fun AnimatedContentScope.Content(
    backStackEntry: NavBackStackEntry,
  ) {
    // A missing argument becomes the NO_VALUE id rather than null.
    val documentId = backStackEntry.arguments?.getString("DOCUMENT_ID") ?: "NO_VALUE"
    val component = rememberViewModel<DocumentsComponent>()
      .lifecycleOwner
      .getBuilder(AddPassportComponent.Factory::class.java)
      .documentId(documentId).get() as AddPassportComponent

    val viewModel: AddPassportViewModel = viewModel(factory = ViewModelFactory(component))
    val uiState = viewModel.uiStateFlow.collectAsState()
    val isSaving = viewModel.isSavingFlow.collectAsState()
    FlagComposable.Show(isSaving.value, ErrorLogger)
    val activity = findActivity(LocalContext.current)
    // Each emitted batch is checked for Saved first, then Finished; either one navigates to the
    // documents route and pops back through its existing entry inclusively, so a fresh entry
    // replaces it.
    CollectInLaunchedEffectWithLifecycle(viewModel.events) {
      if (it.any { event ->
          event is ComposeResult.Saved
        }
      ) {
        navController.navigate(DocumentNavigation.ID_DOCUMENTS_ROUTE) {
          popUpTo(DocumentNavigation.ID_DOCUMENTS_ROUTE) { inclusive = true }
        }
      } else if (it.any { event -> event is ComposeResult.Finished }
      ) {
        navController.navigate(DocumentNavigation.ID_DOCUMENTS_ROUTE) {
          popUpTo(DocumentNavigation.ID_DOCUMENTS_ROUTE) { inclusive = true }
        }
      }
    }
    AddPassportScreen(
      uiState = uiState.value,
      onPopStack = PopBackStackAction(navController, isSaving),
      onEvent = PassportEventHandler(viewModel),
      onResult = PassportResultAction(viewModel),
      onReset = PassportResetAction(viewModel),
      onDismiss = PassportDismissAction(viewModel),
      onFinish = ActivityFinishAction2(activity),
      onLaunch = LaunchCoroutineAction(viewModel),
      onViewed = ScreenViewEventRef(viewModel),
    )
  }
}
