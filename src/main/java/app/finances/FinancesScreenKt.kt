/*
 * Composes the financial accounts screen and two bottom-sheet wrappers. FinancesScreen logs a
 * screen view and collects IdentityViewModel state, with lifecycle awareness, to fill a bank
 * account card. It forwards navigation events from the view model's event flow to the caller's
 * navigate callback. A no-network dialog is composed while the state flag is set, and data
 * collection is started on every resume. BankAccountBreachSheet and MoreOptionsDialog adapt shared
 * sheets' callbacks, so the dismissal handler runs before an edit or delete action.
 */
package app.finances

import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.OnLifecycleEvent
import alerts.showStyledAlertDialog
import androidx.browser.browseractions.c
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.account.AppScreen
import app.profile2.findActivity
import app.resources.AppUtils
import app.theme.getPrimaryColor
import app.ui2.AlertBottomSheet
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AssetListCard
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.Dimens
import app.ui2.EditDeleteBottomSheet
import app.util.openAppSettings
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

@JvmField
val logger: Logger = LoggerFactory.getLogger("FinancesScreen")

@Composable
fun FinancesScreen(
    modifier: Modifier = Modifier,
    viewModel: IdentityViewModel,
    navigate: (FinancesDestination) -> Unit
) {
    // Keyed on Unit, so the screen-view event is logged once when FinancesScreen enters
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.idAndPasswordAnalyticsEvent.logScreenView(
            AppScreen.BANK_ACCOUNTS_LIST_MAIN.value,
            null
        )
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when the screen returns, so the card reads the latest state.
    val idAndPasswordState by viewModel.idAndPasswordStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // May be null, in which case the settings button of the no-network dialog does nothing.
    val activity = context.findActivity()
    CollectInLaunchedEffectWithLifecycle(
        flow = viewModel.eventFlow,
        alongWith = null
    ) {
        // Only back, home and bank account details events reach navigate; any other event is
        // logged and dropped. The details destination is rebuilt from the event's documentId
        // rather than passed through.
        when (it) {
            FinancesDestination.BackDestination -> navigate(FinancesDestination.BackDestination)
            FinancesDestination.HomeDestination -> navigate(FinancesDestination.HomeDestination)
            is FinancesDestination.BankAccountDetailsDestination -> {
                navigate(FinancesDestination.BankAccountDetailsDestination(it.documentId))
            }
            else -> logger.info("handleFinancesScreenEvent $it not handled")
        }
    }
    AppBarWithOptionalSpacer(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.getPrimaryColor(), RectangleShape),
        dismissButtonContent = {
            CenterAlignedTopAppBar(
                dismissButton = {
                    DismissButtonContent(navigate)
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.d,
            horizontalAlignment = Alignment.n
        ) {
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = Dimens.Dp16,
                        vertical = Dimens.Dp8
                    )
                    .testTag("FinancesScreen"),
                text = AppUtils.getString(R.string.financial_accounts),
                color = MaterialTheme.c(),
                style = MaterialTheme.typography.h().copy(fontWeight = FontWeight.j)
            )
            // Every field of the card comes from the collected state. The delete message is
            // rebuilt on each recomposition from currentAccountName, so it names whichever account
            // the state currently holds. Taps are routed back to the view model through action
            // objects.
            AssetListCard(
                componentName = "FinancesScreenBankAccount",
                cardHeader = AppUtils.getString(R.string.bank_accounts),
                cardParagraph = AppUtils.getString(R.string.bank_accounts_description),
                cardNode = 5,
                accountList = idAndPasswordState.bankAccountList,
                actionButtonText = idAndPasswordState.bankAccountActionButtonText,
                actionButtonState = idAndPasswordState.bankAccountActionButtonState,
                showActionButton = true,
                deleteDialogMessage = AppUtils.getStringWithArgs(
                    R.string.delete_bank_account_alert_message,
                    idAndPasswordState.currentAccountName
                ),
                showDeleteDialog = idAndPasswordState.showBankAccountDeleteDialog,
                isMoreButtonVisible = false,
                onMoreButtonClick = MoreButtonClickAction(viewModel),
                onDialogDismissRequest = BankAccountDeleteDialogDismissed(viewModel),
                onActionClick = AccountResultHandler(viewModel),
                onAssetListItemClick = ActionButtonClick(viewModel),
            )
        }
    }
    // Composed on each recomposition while showNoNetworkDialog is true. The cancel button only
    // calls setUpdating(false), and the settings button needs a found activity.
    if (idAndPasswordState.showNoNetworkDialog) {
        showStyledAlertDialog(
            dialogTitle = R.string.att_common_need_network_title,
            dialogMessage = AppUtils.getString(R.string.att_common_no_network_message),
            composeModifierTag = "FinancesScreenNoNetworkDialog",
            positiveConfirmationButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
            onPositiveConfirmationButton = {
                activity?.let {
                    it.openAppSettings()
                }
            },
            negativeConfirmationButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
            onNegativeConfirmationButton = { viewModel.setUpdating(false) }
        )
    }

    // Only ON_RESUME does anything, so startDataCollection runs on the first resume and again on
    // each return to the foreground.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.startDataCollection()
            }
            else -> {}
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BankAccountBreachSheet(
    keepBreachAlert: () -> Unit,
    onBreachAlertDismissed: () -> Unit,
    isVisible: Boolean
) {
    // skipPartiallyExpanded makes the sheet open fully. A tap on the actionable text calls
    // keepBreachAlert only when the callback reports the sheet is not shown. isVisible decides
    // whether back dismisses the sheet.
    AlertBottomSheet(
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        onClickActionableText = { isBankAccountBreachBottomSheetShown ->
            if (!isBankAccountBreachBottomSheetShown) keepBreachAlert()
        },
        keepBreachAlert = keepBreachAlert,
        onBreachAlertDismissed = onBreachAlertDismissed,
        shouldDismissOnBack = isVisible,
        testTag = "BankAccountDismissBreachBottomSheet"
    )
}

@Composable
fun MoreOptionsDialog(
    onMoreDialogDismissed: () -> Unit,
    onEditButtonClicked: () -> Unit,
    onDeleteButtonClick: () -> Unit
) {
    // The dismiss callback fires only when the sheet reports it is no longer visible. Edit and
    // delete call onMoreDialogDismissed first, so the dialog state is cleared before the chosen
    // action runs.
    EditDeleteBottomSheet(
        onDismissRequest = { isVisible ->
            if (!isVisible) onMoreDialogDismissed()
        },
        onEditButtonClicked = {
            onMoreDialogDismissed()
            onEditButtonClicked()
        },
        onDeleteButtonClick = {
            onMoreDialogDismissed()
            onDeleteButtonClick()
        }
    )
}
