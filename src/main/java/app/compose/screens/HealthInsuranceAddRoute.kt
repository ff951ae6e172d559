/*
 * Hosts a destination that shows SsnDetailsScreen. It resolves a document id, builds an
 * SsnDetailsProvider from the current DocumentsComponent, and gets SsnDetailsViewModel via
 * SsnDetailsViewModelFactory from the current ViewModelStoreOwner. The UI state and processing
 * flag are collected with lifecycle awareness and passed to the screen with one callback object
 * per action. Results posted under id_document_result_details are forwarded to the view model.
 * Navigation events go to SsnEventHandler together with the processing flag.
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
import androidx.navigation.NavHostController
import app.alerts.FlagComposable
import app.navigation.GetResultAndRemove
import app.navigation.currentComponent
import app.ssn.details.SsnDetailsProvider
import app.ssn.details.SsnDetailsScreen
import app.ssn.details.SsnDetailsViewModel
import app.util.findActivity
import com.att.mobilesecurity.compose.idpassword.documents.DocumentsComponent

class HealthInsuranceAddRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        val context = LocalContext.current
        val activity = context.findActivity()
        // Reads the lowercase document_id argument first, then the intent's DOCUMENT_ID extra. If
        // both are missing it uses the NO_VALUE string instead of throwing, so composition
        // continues without an id.
        val documentId = navBackStackEntry.arguments?.getString("document_id")
            ?: activity.intent.extras?.getString("DOCUMENT_ID")
            ?: "NO_VALUE"
        val screenHolder = (currentComponent() as DocumentsComponent)
            .components()
            .builder(SsnDetailsProvider.Builder::class.java)
            .documentId(documentId)
            .build()
        // The factory only runs when the store owner holds no SsnDetailsViewModel yet. Later
        // compositions reuse the stored instance even though a new provider is built each time.
        val viewModel: SsnDetailsViewModel = viewModel(
            viewModelStoreOwner = LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
            factory = SsnDetailsViewModelFactory(
                screenHolder
            )
        )

        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // A result without an infoType is ignored.
        navController.GetResultAndRemove<IdDocumentsResult>("id_document_result_details") { result ->
            result.infoType?.let { infoType ->
                viewModel.showIdDocumentResult(infoType, result.isSaved, result.isFailed)
            }
        }

        // Kept as State so SsnEventHandler reads the value current when it runs. Its
        // composition-time value also drives FlagComposable with SsnBackPressAction.
        val isProcessingTransition = viewModel.isProcessingTransition.collectAsStateWithLifecycle()
        FlagComposable(isProcessingTransition.value, SsnBackPressAction)
        SsnDetailsScreen(
            uiState,
            SsnDetailsModifierRef(viewModel),
            viewModel.transactionResult,
            SsnEditButtonReference(viewModel),
            SsnToggleVisibilityRef(viewModel),
            SsnDeleteRef(viewModel),
            SsnDeleteDismissRef(viewModel),
            KeepBreachAlertActionRef(viewModel),
            OnBreachAlertArchivedRef(viewModel),
            DeleteSsnClickAction(viewModel),
            MonitoringStartAction(viewModel),
            ShowDismissAlertRef2(viewModel),
            SsnButtonClickLambda(viewModel),
            SsnDetailsAnalyticsLambda(viewModel),
            ShowDeleteConfirmationAction(viewModel),
            ShowCheckmarkLambda(viewModel),
            ClearStateLambda(viewModel),
            SsnActivityAction(viewModel, activity),
            SsnViewedAction(viewModel),
            SsnDismissAction(viewModel),
            SsnResetAction(viewModel),
            SsnEventHandler(navController, activity, isProcessingTransition, viewModel)
        )
    }
}
