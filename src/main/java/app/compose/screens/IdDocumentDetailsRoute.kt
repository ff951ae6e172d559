/*
 * Composable destination that shows health insurance details for one document. It resolves the
 * document id and builds a feature session through DocumentsComponent. IdDocumentsViewModelFactory
 * then creates the HealthInsuranceDetailsViewModel from that session. It collects UI and loading
 * state and passes the key "id_document_result_details" with a CancelClickHandler to
 * GetResultAndRemove. The screen gets callbacks wrapping the view model, the activity and the nav
 * controller.
 */
package app.compose.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.alerts2.FeatureProvider.FeatureFactory
import app.alerts2.HealthInsuranceDetailsScreen
import app.alerts2.HealthInsuranceDetailsViewModel
import app.navigation.GetResultAndRemove
import app.navigation.rememberViewModel
import app.profile2.findActivity
import com.att.mobilesecurity.compose.idpassword.documents.DocumentsComponent

internal class IdDocumentDetailsRoute(
    private val navController: NavHostController,
) {
    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val view = LocalContext.current
        val activity = findActivity(view)
        // Lookup order: the "document_id" navigation argument, then the activity intent's
        // "DOCUMENT_ID" extra, then the literal "NO_VALUE"; arguments present without the key
        // still fall through, since getString returns null.
        val documentId =
            entry.arguments?.let {
                it.getString("document_id")
            } ?: activity.intent.extras?.getString("DOCUMENT_ID")
                ?: "NO_VALUE"

        // The session is keyed by documentId, which is the "NO_VALUE" fallback when neither source
        // supplied an id.
        val sessionProvider =
            rememberViewModel<DocumentsComponent>()
                .subcomponentBuilders()
                .builderFor(FeatureFactory::class.java)
                .createFeature(documentId)
                .build()

        val viewModelStoreOwner =
            LocalViewModelStoreOwner.current
                ?: throw IllegalStateException(
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner",
                )

        // An existing HealthInsuranceDetailsViewModel in the store is reused, and the factory with
        // this session is then skipped.
        val viewModel =
            viewModel<HealthInsuranceDetailsViewModel>(
                modelClass = HealthInsuranceDetailsViewModel::class.java,
                viewModelStoreOwner = viewModelStoreOwner,
                factory = IdDocumentsViewModelFactory(sessionProvider),
            )

        val uiStateState = viewModel.uiState.collectAsState()

        GetResultAndRemove(navController, "id_document_result_details", CancelClickHandler(viewModel))

        // False both when the extra is absent and when the intent has no extras at all.
        val isThreatMaximized = activity.intent.extras?.getBoolean("IS_FROM_THREAT_FOUND_SCREEN", false) ?: false

        val loadingStateState = viewModel.loadingState.collectAsState()
        // Back presses go to ResetLoadingAction only while loading is true; otherwise the default
        // back handling applies.
        BackHandler(loadingStateState.value, ResetLoadingAction)

        // NavigationResultLambda gets the loading State object, not its value, plus the
        // threat-screen flag, so it sees the loading flag current when invoked.
        HealthInsuranceDetailsScreen(
            uiState = uiStateState.value,
            onOpenSettingsClick = OpenSettingsClickHandler(viewModel),
            onInviteFriendClick = viewModel.events,
            onEditClick = EditButtonReference(viewModel),
            onDeleteClick = DeleteHealthInsuranceClickAction(viewModel),
            onResolveBreachClick = HealthInsuranceToggleHideLicenseRef(viewModel),
            onDeleteBreachConfirmClick = HealthInsuranceDeleteRef(viewModel),
            onDeleteBreachCancelClick = HealthInsuranceDeleteDismissRef(viewModel),
            onResolveAndAccountClick = OnResumeRef(viewModel),
            onResolveAndAccountResultPass = ShowDismissAlertRef(viewModel),
            onResolveAndAccountResultFail = KeepBreachAlertRef(viewModel),
            onResolveAndAccountClosed = ArchiveHealthInsuranceRef(viewModel),
            onBackPress = OnCallActionFunction(viewModel),
            onBreachResolutionClick = AlertsMoreButtonAction(viewModel),
            onDismissMoreBottomSheet = AlertsMoreDialogDismissAction(viewModel),
            onDismissMoreEditBottomSheet = AlertsEditDialogDismissAction(viewModel),
            onRestartTearIntent = RequireActivityLambda(viewModel, activity),
            onDismissNoNetworkAlert = AlertsNoNetworkDismissAction(viewModel),
            onDismissArchiveAlert = AlertsArchiveFailedDismissAction(viewModel),
            onLogScreenEvent = viewModel::sendScreenViewEvent,
            onLogElementClickEvent = ButtonClickTrackingLambda(viewModel),
            onNavigationResult = NavigationResultLambda(navController, isThreatMaximized, activity, loadingStateState, viewModel),
        )
    }
}
