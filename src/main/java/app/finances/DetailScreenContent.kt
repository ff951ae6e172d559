/*
 * Renders the credit card details destination. It resolves a document id from the navigation
 * arguments or the hosting activity's intent, builds a CreditCardDetailsComponent from the app's
 * FinancesComponent, and gets a CreditCardDetailsViewModel through a factory over that component.
 * It then starts loading the card, takes in a snackbar result left by another screen, and collects
 * the ui state and delete-progress flows. State flows down into CreditCardDetailsScreen and the
 * conditional sheets and dialogs. Most callbacks are small action objects holding the view model
 * or nav controller, so user input goes back to the view model.
 */
package app.finances

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.creditcard.CreditCardDetailsComponent
import app.creditcard.CreditCardDetailsScreen
import app.creditcard.CreditCardDetailsViewModel
import app.creditcard.GetCreditCardCoroutine
import app.navigation.GetResultAndRemove
import app.navigation.rememberAppComponent
import app.profile2.findActivity
import app.ui2.ErrorBottomSheet
import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.idpassword.finances.FinancesComponent
import kotlinx.coroutines.launch
import loading.FlagComposable

class DetailScreenContent(
    private val navController: androidx.navigation.NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val activity = LocalContext.current.findActivity()
        // Navigation arguments take precedence over the intent extras; if neither carries
        // DOCUMENT_ID, the literal "NO_VALUE" is what reaches GetCreditCardCoroutine.
        val detailsViewModel =
            navBackStackEntry.arguments
                ?.getString("DOCUMENT_ID")
                ?: activity.intent.extras?.getString("DOCUMENT_ID")
                ?: "NO_VALUE"
        // The details component is built here and handed to the view model factory
        val component =
            (rememberAppComponent() as FinancesComponent).componentBuilder()
                .builderFor(CreditCardDetailsComponent.Builder::class.java)
                .createComponent(com.google.firebase.b_2(0))
                .get() as CreditCardDetailsComponent
        val viewModel =
            viewModel<CreditCardDetailsViewModel>(factory = CreditCardDetailsViewModelFactory(component))
        // This runs on every recomposition of this composable, because it sits directly in the
        // composable body and not in a remembered value or an effect.
        component.createViewModel()

        // Loads the card for the resolved id on the view model's io dispatcher; the job belongs to
        // viewModelScope, so it is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(
            viewModel.ioDispatcher,
            block = GetCreditCardCoroutine(viewModel, detailsViewModel),
        )

        // Falls back to false both when the intent has no extras bundle at all and when the key is
        // absent from it.
        val isFromThreatFoundScreen =
            activity.intent.extras?.getBoolean(
                "IS_FROM_THREAT_FOUND_SCREEN",
                false,
            ) ?: false
        // Registers ShowResultSnackbarAction to receive a result stored under
        // SNACKBAR_MESSAGE_DETAIL in navigation saved state, the same way NavEventHandler writes
        // one to the previous entry before popping.
        ShowResultSnackbarAction(viewModel).run {
            GetResultAndRemove(
                navController = navController,
                sharedKey = "SNACKBAR_MESSAGE_DETAIL",
                navDetailsRouteEvent = this,
            )
        }
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
        // these States keep the last value seen until collection resumes.
        val detailsScreenUiState = viewModel.uiState.collectAsStateWithLifecycle()
        val deleteState = viewModel.deleteInProgress.collectAsStateWithLifecycle()

        // The blocking loading dialog follows deleteInProgress, so it is visible for as long as
        // the view model reports a delete running.
        FlagComposable.LoadingDialog(
            loading = deleteState.value,
            onDismiss = NoOpDismissAction,
        )

        val state = detailsScreenUiState.value
        // The online flag handed to the screen comes from calling formatDate on the network status
        // with the card's expiry date from the current state.
        val isOnline =
            viewModel.networkStatus.formatDate(state.dateOfExpiry)
        // The arguments are positional, so their order must match CreditCardDetailsScreen's
        // parameter list; swapping two callbacks of the same type would still compile but would
        // send events to the wrong action.
        CreditCardDetailsScreen(
            isOnline,
            detailsScreenUiState.value,
            ViewedStateTracker(viewModel),
            viewModel.uiEvents,
            DeleteCreditCardAction(viewModel),
            ConfirmDeleteCreditCardAction(
                viewModel
            ),
            DeleteDialogDismissedCard(viewModel),
            ToggleCardNumberVisibility(viewModel),
            ToggleSecurityCodeVisibility(viewModel),
            EmptyAction,
            CallActionCard(viewModel),
            MoreButtonClickCard(viewModel),
            CreditCardEditClickAction(viewModel, navController, detailsScreenUiState),
            ShowDismissAlertDialogCard(viewModel),
            FinishActivityAction(viewModel, activity),
            NoNetworkDialogDismissFunction(viewModel),
            CreditCardScreenTrackingAction(viewModel),
            NavEventHandler2(navController, isFromThreatFoundScreen, activity, deleteState, detailsScreenUiState),
        )
        // Each overlay below appears only while its flag in the current ui state is true, so it
        // goes away only when the view model clears that flag and the screen recomposes.
        if (detailsScreenUiState.value.showDismissBreachAlertDialog) {
            BankAccountBreachSheet(
                KeepBreachAlertFunction(viewModel),
                OnBreachAlertDismissedFunction(viewModel),
                isDismissedBreachProgress = detailsScreenUiState.value.isDismissedBreachProgress
            )
        }
        val moreButtonState = detailsScreenUiState.value
        if (moreButtonState.showMoreButtonDialog) {
            MoreOptionsDialog(
                MoreDialogDismissAction(viewModel),
                NavigateToFinancesAction(navController, uiState = detailsScreenUiState),
                DeleteButtonClickRef(viewModel = viewModel)
            )
        }

        val isFailedToSave = detailsScreenUiState.value
        // Passing true to rememberModalBottomSheetState skips the partially expanded state, so the
        // error sheet opens fully.
        if (isFailedToSave.showArchiveFailedDrawer) {
            ErrorBottomSheet(
                tag = "ARCHIVE_ERROR_DRAWER",
                titleId = R.string.error_bottomsheet_failed_to_save_title,
                messageId = R.string.error_bottomsheet_failed_to_save_des,
                sheetState = rememberModalBottomSheetState(true),
                closeBottomSheet = ArchiveDialogToggleViewAction(viewModel),
                onDismissListener = ArchiveFailedDismissViewRef(viewModel),
            )
        }
    }
}
