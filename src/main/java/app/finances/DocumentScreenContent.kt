/*
 * Renders the bank account details destination in the same shape as DetailScreenContent. It takes
 * a document id from the navigation arguments or the activity intent, builds a Component from the
 * app's FinancesComponent, and makes a BankAccountDetailsViewModel through a factory over that
 * component. Loading starts only when an id is present. The ui state and loading flows are
 * collected and passed to BankAccountDetailsScreen together with action objects that call back
 * into the view model or nav controller. Separate flags in the one ui state decide whether the
 * breach sheet, the more-options dialog, the no-network alert and the archive-failed sheet are
 * shown.
 */
package app.finances

import alerts.showStyledAlertDialog
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.bankaccount2.BankAccountDetailsScreen
import app.bankaccount2.BankAccountDetailsViewModel
import app.bankaccount2.Component
import app.bankaccount2.LoadBankAccountAction
import app.navigation.GetResultAndRemove
import app.navigation.rememberAppComponent
import app.profile2.findActivity
import app.resources.AppUtils
import app.ui2.ErrorBottomSheet
import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.idpassword.finances.FinancesComponent
import kotlinx.coroutines.launch
import loading.FlagComposable

class DocumentScreenContent(
    private val navController: androidx.navigation.NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val activity = LocalContext.current.findActivity()
        // There is no fallback string here, unlike the credit card screen, so the id stays null
        // when neither the arguments nor the intent extras carry DOCUMENT_ID.
        val detailsViewModel =
            navBackStackEntry.arguments
                ?.getString("DOCUMENT_ID")
                ?: activity.intent.extras?.getString("DOCUMENT_ID")
        // The details component is built here and handed to the view model factory
        val component =
            (rememberAppComponent() as FinancesComponent).componentBuilder()
                .builderFor(Component.Builder::class.java)
                .create(androidx.browser.customtabs.a_2(0))
                .get() as Component
        val viewModel =
            viewModel<BankAccountDetailsViewModel>(factory = BankAccountDetailsViewModelFactory(component))

        // A null or empty id skips LoadBankAccountAction entirely, so nothing is loaded; otherwise
        // loading runs on the view model's dispatcher inside viewModelScope.
        if (!detailsViewModel.isNullOrEmpty()) {
            viewModel.viewModelScope.launch(
                viewModel.dispatcher,
                block = LoadBankAccountAction(viewModel, detailsViewModel),
            )
        }
        // ResultCheckmarkFunction receives whatever result another screen left under
        // SNACKBAR_MESSAGE_DETAIL in the navigation saved state.
        ResultCheckmarkFunction(viewModel).run {
            GetResultAndRemove(
                navController = navController,
                sharedKey = "SNACKBAR_MESSAGE_DETAIL",
                navDetailsRouteEvent = this,
            )
        }

        // Falls back to false both when the intent has no extras bundle and when the key is
        // missing from it.
        val isFromThreatFoundScreen =
            activity.intent.extras?.getBoolean(
                "IS_FROM_THREAT_FOUND_SCREEN",
                false,
            ) ?: false
        val screenState = viewModel.uiState.collectAsStateWithLifecycle()
        val loadingState = viewModel.loadingState.collectAsStateWithLifecycle()
        // The dialog follows the view model's loadingState, which is also handed to
        // AppNavigatorEventHandler as arcLoading, so navigation handling can read the same flag.
        FlagComposable.LoadingDialog(
            loadingState.value,
            NoOpAction,
        )
        // Positional arguments must follow BankAccountDetailsScreen's parameter order; the
        // screen-view callback is a bound reference to sendScreenViewEvent and not an action
        // object.
        BankAccountDetailsScreen(
            screenState.value,
            TrackBankAccountViewed(viewModel),
            viewModel.uiEvents,
            BankAccountDeleteConfirmAction(viewModel),
            DeleteBankAccountReference(viewModel),
            ToggleAccountNumberVisibility(viewModel),
            ToggleBankRoutingVisibility(viewModel),
            DeleteDialogDismissedBank(viewModel),
            ShowDismissAlertDialogBank(viewModel),
            CallActionBank(viewModel),
            MoreButtonClickBank(viewModel),
            BankAccountEditClickAction(viewModel, navController, screenState),
            viewModel::sendScreenViewEvent,
            AppNavigatorEventHandler(
                navController = navController,
                isFromCrashScreen = isFromThreatFoundScreen,
                activity = activity,
                navBackStackEntry = navBackStackEntry,
                arcLoading = loadingState,
                uiState = screenState,
            ),
        )
        val uiState = screenState.value
        // Like the other overlays here, the breach sheet shows only while its ui-state flag is
        // true, and it displays the dismiss progress from the same state.
        if (uiState.showDismissBreachAlertDialog) {
            BankAccountBreachSheet(
                KeepBreachAlertFunction2(viewModel = viewModel),
                BreachAlertDismissFunction(viewModel = viewModel),
                isDismissedBreachProgress = screenState.value.isDismissedBreachProgress,
            )
        }
        val getMoreButtonState = screenState.value
        if (getMoreButtonState.showMoreButtonDialog) {
            MoreOptionsDialog(
                MoreDialogDismissFunction(viewModel),
                NavigateOnConfirmAction(
                    viewModel = viewModel,
                    navController = navController,
                    uiState = screenState,
                ),
                OnDeleteButtonClickFunction(viewModel = viewModel),
            )
        }
        val networkStatus = screenState.value
        // The message is resolved to a string through AppUtils.getString2, while the title and
        // button texts are passed as resource ids.
        if (networkStatus.showNoNetwork) {
            val noNetworkLabel =
                AppUtils.getString2(R.string.att_common_no_network_message)
            // The primary button's action gets the activity as well as the view model, while
            // cancel goes to NoNetworkDismissRef with the view model only.
            showStyledAlertDialog(
                title = R.string.att_common_need_network_title,
                message = noNetworkLabel,
                tag = "NO_NETWORK_DIALOG",
                primaryButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
                onPrimaryClick = FinishActivityWithRequireAction(viewModel, activity),
                secondaryButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
                onSecondaryClick = NoNetworkDismissRef(viewModel),
            )
        }

        val archiveDrawer = screenState.value
        // Passing true skips the partially expanded state; the tag and string resources are the
        // same ones the credit card details screen uses for its archive error sheet.
        if (archiveDrawer.showArchiveFailedDrawer) {
            ErrorBottomSheet(
                tag = "ARCHIVE_ERROR_DRAWER",
                titleId = R.string.error_bottomsheet_failed_to_save_title,
                messageId = R.string.error_bottomsheet_failed_to_save_des,
                sheetState = rememberModalBottomSheetState(true),
                closeBottomSheet = ArchiveDialogToggleAction(viewModel),
                onDismissListener = ArchiveFailedDismissRef(viewModel),
            )
        }
    }
}
