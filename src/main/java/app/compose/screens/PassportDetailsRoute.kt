/*
 * Hosts the passport details destination. It resolves the document id, builds a
 * PassportDetailsProvider for it from the current DocumentsComponent, and gets
 * PassportDetailsViewModel through HealthInsuranceViewModelFactory. It starts the detail fetch in
 * the view model's scope and routes view model events to PassportEventCollector. The details and
 * progress flows are collected with lifecycle awareness. Results under id_document_result_details
 * are forwarded to the view model. PassportDetailsScreen receives the state plus one callback
 * object per action.
 */
package app.compose.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.alerts.CollectInLaunchedEffectWithLifecycle
import app.alerts.FlagComposable
import app.navigation.GetResultAndRemove
import app.navigation.currentComponent
import app.passport.FetchPassportDetailCoroutine
import app.passport.PassportDetailsProvider
import app.passport.PassportDetailsScreen
import app.passport.PassportDetailsViewModel
import app.support.AppUtils
import app.util.findActivity
import com.att.mobilesecurity.compose.idpassword.documents.DocumentsComponent
import kotlinx.coroutines.launch

class PassportDetailsRoute(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        val context = LocalContext.current
        val activity = context.findActivity()

        // Takes the navigation argument first, then the launching intent's extra. With neither,
        // error throws and this destination fails to compose.
        val documentId = navBackStackEntry.arguments?.getString("DOCUMENT_ID")
            ?: activity.intent.extras?.getString("DOCUMENT_ID")
            ?: error("Document ID not provided")

        val provider = (currentComponent() as DocumentsComponent)
            .components()
            .builder(PassportDetailsProvider.Builder::class.java)
            .documentId(documentId)
            .build()

        val viewModel: PassportDetailsViewModel = viewModel(
            viewModelStoreOwner = LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
            factory = HealthInsuranceViewModelFactory(provider)
        )

        // This launch sits directly in the composable body, not in an effect, so a new fetch
        // coroutine starts each time the body is composed or recomposed.
        AppUtils.getViewModelScope(viewModel).launch(
            viewModel.dispatcher,
            block = FetchPassportDetailCoroutine(viewModel)
        )

        val isFromThreadFoundScreen =
            activity.intent.extras?.getBoolean("IS_FROM_THREAT_FOUND_SCREEN", false) ?: false

        // A new PassportEventCollector is built for each event, so no state carries over from one
        // event to the next.
        viewModel.events.CollectInLaunchedEffectWithLifecycle { event ->
            PassportEventCollector(navController, activity, viewModel)(event)
        }

        val uiState by viewModel.detailsFlow.collectAsStateWithLifecycle()
        // Kept as State so PassportResultHandler reads the progress current when it runs.
        // FlagComposable gets the value seen at this composition.
        val progress = viewModel.progressFlow.collectAsStateWithLifecycle()
        FlagComposable(progress.value, PassportBackPressAction)

        // Results with a null infoType are dropped.
        navController.GetResultAndRemove<IdDocumentsResult>("id_document_result_details") { result ->
            result.infoType?.let { infoType ->
                viewModel.showIdDocumentResult(infoType, result.isSaved, result.isFailed)
            }
        }

        // The arguments before onScreenView are positional, so their order must match
        // PassportDetailsScreen's parameter list.
        PassportDetailsScreen(
            uiState,
            PassportViewedHandler(viewModel),
            PassportResultHandler(navController, isFromThreadFoundScreen, activity, progress),
            AddPassportNavAction(viewModel, navController, documentId),
            PassportClickTracker(viewModel),
            PassportAnalyticsAction(viewModel),
            PassportViewDataToggle(viewModel),
            PassportSaveDetailsDismissAction(viewModel),
            PassportDeleteClickAction(viewModel),
            PassportSaveClickRef(viewModel),
            PassportUpdateAction(viewModel),
            PassportMoreButtonAction(viewModel),
            PassportUpdatedDismissAction(viewModel),
            PassportActivityAction(viewModel, activity),
            PassportArchiveAction(viewModel),
            PassportArchiveFailedDismissAction(viewModel),
            PassportNoNetworkDismissAction(viewModel),
            onScreenView = viewModel::sendScreenViewEvent,
            onResume = PassportResumeAction(viewModel),
        )
    }

}
