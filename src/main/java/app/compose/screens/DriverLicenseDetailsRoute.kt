/*
 * Hosts the driver license details destination. It resolves the document id, builds a ScreenHolder
 * for it from the current DocumentsComponent, and gets DriverLicenseDetailsViewModel through
 * DocumentDetailsViewModelFactory from the current ViewModelStoreOwner. The UI state and
 * archive-progress flows are collected with lifecycle awareness. They go into
 * DriverLicenseDetailsScreen together with one small callback object per user action. A result
 * left under id_document_result_details is read through GetResultAndRemove and forwarded to the
 * view model. Navigation events go through DriverLicenseEventHandler.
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
import app.alerts.FlagComposable
import app.driverlicense2.DriverLicenseDetailsScreen
import app.driverlicense2.DriverLicenseDetailsViewModel
import app.driverlicense2.ScreenHolder
import app.navigation.GetResultAndRemove
import app.navigation.currentComponent
import app.util.findActivity
import com.att.mobilesecurity.compose.idpassword.documents.DocumentsComponent

class DriverLicenseDetailsRoute(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        val context = LocalContext.current
        val activity = context.findActivity()

        // The navigation argument wins over the launching intent's extra. When neither holds
        // DOCUMENT_ID, error throws IllegalStateException and this destination cannot be composed.
        val documentId = navBackStackEntry.arguments?.getString("DOCUMENT_ID")
            ?: activity.intent.extras?.getString("DOCUMENT_ID")
            ?: error("DocumentId not provided")
        // A new ScreenHolder is built on every composition. The factory is only asked for a view
        // model when the store owner has none of this type yet, so later compositions reuse the
        // stored instance.
        val screenHolder = (currentComponent() as DocumentsComponent)
            .components()
            .builder(ScreenHolder.Builder::class.java)
            .documentId(documentId)
            .build()
        val viewModel: DriverLicenseDetailsViewModel = viewModel(
            viewModelStoreOwner = LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
            factory = DocumentDetailsViewModelFactory(
                provider = screenHolder
            ),
        )

        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // Only a result that carries an infoType reaches the view model; a result with a null
        // infoType is dropped.
        navController.GetResultAndRemove<IdDocumentsResult>("id_document_result_details") { result ->
            result.infoType?.let { infoType ->
                viewModel.showIdDocumentResult(
                    infoType = infoType,
                    isSaved = result.isSaved,
                    isFailed = result.isFailed
                )
            }
        }

        // Falls back to false when the launching intent has no extras.
        val isFromThreadFoundScreen =
            activity.intent.extras?.getBoolean("IS_FROM_THREAT_FOUND_SCREEN", false) ?: false
        // Kept as State, not unwrapped, so DriverLicenseEventHandler can read the value current
        // when it runs. FlagComposable receives the value seen at this composition, paired with
        // DriverLicenseBackPressAction.
        val isArchiveProgress = viewModel.isArchiveProgress.collectAsStateWithLifecycle()
        FlagComposable(isArchiveProgress.value, DriverLicenseBackPressAction)
        DriverLicenseDetailsScreen(
            uiState,
            DriverLicenseModifierRef(viewModel),
            viewModel.transactionResult,
            EditButtonClickAction(viewModel),
            DriverLicenseToggleHideLicenseRef(viewModel),
            DriverLicenseDeleteClickRef(viewModel),
            DeleteDriverLicenseRef(viewModel),
            DeleteDialogDismissedRef(viewModel),
            ResumeActionReference(viewModel),
            KeepBreachAlertAction(viewModel),
            DriverLicenseDeleteConfirmAction(viewModel),
            DriverLicenseMonitoringAction(viewModel),
            DriverLicenseViewAction(viewModel),
            ButtonClickTracker(viewModel),
            DriverLicenseAnalyticsAction(viewModel),
            DriverLicenseCheckmarkAction(viewModel),
            DriverLicenseClearStateAction(viewModel),
            DriverLicenseBreachAlertArchivedAction(viewModel, activity),
            DriverLicenseArchiveProgressDismissAction(viewModel),
            DriverLicenseArchiveAction(viewModel),
            DriverLicenseArchiveFailedDismissAction(viewModel),
            DriverLicenseEventHandler(
                navController,
                isFromThreadFoundScreen,
                activity,
                isArchiveProgress,
                viewModel
            )
        )

    }

}
