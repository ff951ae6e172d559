/*
 * Renders the bank account details screen as stateless Compose UI. Every value comes from
 * BankAccountDetailsUiState and every user action goes back through a callback, so the caller owns
 * all state changes. BankAccountDetailsScreen builds a scaffold with a top bar and an optional
 * dismiss button bar. Its scrolling column holds the title, an optional breach section, the
 * account card, the monitoring status and an optional call card, and a delete confirmation dialog
 * is added on top of that. The flag showsNoThreat picks between two layouts: when true the breach
 * card, steps, call card and dismiss button appear and the title actions are dropped, and when
 * false only the title actions appear.
 */
package app.bankaccount2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.att.mobilesecurity.R
import app.ui2.PrimaryButton as AppButton
import app.ui2.AppTopBar
import app.ui2.ArmorCard
import app.ui2.AppScaffold as ArmorScaffold
import app.ui2.Dimens.BottomBarBottomPadding
import app.ui2.Dimens.BottomBarHorizontalPadding
import app.ui2.BreachErrorCard
import app.ui2.Dimens.ButtonHeight
import app.ui2.CallActionCard
import app.ui2.IconTitle
import app.ui2.Dimens.ScreenPadding
import app.ui2.Dimens.SectionSpacing
import app.ui2.StatusRow
import app.ui2.StatusStartPadding
import app.ui2.StepItem
import app.ui2.StepsList
import app.ui2.TitleTopSpacing
import alerts.AppAlertDialog
import alerts.CollectEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.yield

@Composable
fun BankAccountDetailsScreen(
    uiState: BankAccountDetailsUiState,
    sendThreatDetailsViewedKPIEvent: (BankAccountDetailsUiState) -> Unit,
    event: Flow<BankAccountDetailsEvent>,
    onDeleteButtonClick: () -> Unit,
    onDeleteBankAccountClick: () -> Unit,
    onToggleHideBankAccountNumber: () -> Unit,
    onToggleHideRoutingNumber: () -> Unit,
    onDeleteDialogDismissed: () -> Unit,
    showDismissAlertDialog: () -> Unit,
    onCallAction: () -> Unit,
    onMoreBtnClick: () -> Unit,
    onEditClick: () -> Unit,
    onBackClick: () -> Unit = {},
    navigate: (BankAccountDetailsEvent) -> Unit
) {
    // Each event emitted by the flow is passed unchanged to navigate, so events from the state
    // owner and the top bar's back arrow share one handler.
    CollectEvents(event) { navigate(it) }
    LaunchedEffect(Unit) { // run once on init
        onBackClick()
        // With the key Unit this block starts only once, so uiState here is the value from the
        // first composition and the KPI decision is not repeated when the state later changes.
        // yield suspends once so other work queued on the same dispatcher can run before the
        // check.
        yield()
        if (uiState.showsNoThreat) {
            sendThreatDetailsViewedKPIEvent(uiState)
        }
    }
    ArmorScaffold(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        topBar = {
            AppTopBar(
                content = {
                    BankAccountDetailsTopBar(
                        uiState = uiState,
                        onNavigateBack = { navigate(BankAccountDetailsEvent.NavigateBack) },
                        onMoreBtnClick = onMoreBtnClick
                    )
                }
            )
        },
        bottomBar = {
            if (uiState.showsNoThreat) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(
                            start = BottomBarHorizontalPadding,
                            top = ScreenPadding,
                            end = BottomBarHorizontalPadding,
                            bottom = BottomBarBottomPadding
                        )
                ) {
                    // Uses the same callback as the breach card's click, so both entry points
                    // trigger the same handler.
                    AppButton(
                        onClick = showDismissAlertDialog,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ButtonHeight)
                            .testTag("BankAccountDetailsScreenDismissAlertButton"),
                        content = { Text(text = stringResource(R.string.dismiss_alert)) }
                    )
                }
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {
            // Sections are laid out top to bottom in this order. Padding is applied before
            // verticalScroll, so the scrolling area sits inside the scaffold's inner padding
            // rather than under the top or bottom bar.
            BankAccountTitle(uiState, onDeleteButtonClick, onEditClick)
            Spacer(modifier = Modifier.height(SectionSpacing))
            if (uiState.showsNoThreat) {
                BreachAlertContent(uiState, showDismissAlertDialog)
                Spacer(modifier = Modifier.height(SectionSpacing))
            }
            BankAccountCard(uiState, onToggleHideBankAccountNumber, onToggleHideRoutingNumber)
            Spacer(modifier = Modifier.height(SectionSpacing))
            MonitoringStatusSection()
            // The spacers wrap the call card only in this branch. The breach layout therefore ends
            // with extra bottom space, while the other layout ends right after the status row.
            if (uiState.showsNoThreat) {
                Spacer(modifier = Modifier.height(SectionSpacing))
                CallActionCard(onCallAction)
                Spacer(modifier = Modifier.height(SectionSpacing))
            }
        }
    }
    // The screen never clears showDeleteDialog itself, because confirm and dismiss only invoke
    // their callbacks. The state owner must reset the flag for the dialog to go away. The account
    // name is passed as the message argument even when it is empty, unlike the title, which falls
    // back to a generic label.
    if (uiState.showDeleteDialog) {
        AppAlertDialog(
            messageRes = R.string.delete_bank_account_alert_message_from_details_page,
            messageArg = uiState.bankAccountName,
            testTag = "BankAccountDetailsScreenDeleteDialog",
            confirmTextRes = R.string.delete_alert_text,
            onConfirm = onDeleteBankAccountClick,
            dismissTextRes = R.string.cancel_alert_text,
            onDismiss = onDeleteDialogDismissed
        )
    }
}
/**
 * Wraps the account details in a card inset by ScreenPadding on both sides and forwards both
 * toggle callbacks unchanged. It keeps no masking state of its own.
 */
@Composable
fun BankAccountCard(
    bankAccountDetailsUiState: BankAccountDetailsUiState,
    onToggleHideBankAccountNumber: () -> Unit,
    onToggleHideRoutingNumber: () -> Unit
) {
    ArmorCard(modifier = Modifier.padding(horizontal = ScreenPadding)) {
        BankAccountCardContent(
            bankAccountDetailsUiState,
            onToggleHideBankAccountNumber,
            onToggleHideRoutingNumber
        )
    }
}
@Composable
fun BreachAlertContent(
    breachedDetailsUiState: BankAccountDetailsUiState,
    showDismissAlertDialog: () -> Unit
) {
    // The breach id is passed to stringResource as the title's format argument, so a breachGuid of
    // X gives the localized title with X in its placeholder. The description below is a fixed
    // string.
    val breachDetectedTile = stringResource(R.string.bank_account_details_breach_error_text, breachedDetailsUiState.breachGuid)
    val breachDetectedDetails = stringResource(R.string.bank_account_details_breach_card_desc)
    BreachErrorCard(
        modifier = Modifier.padding(horizontal = ScreenPadding),
        title = breachDetectedTile,
        description = breachDetectedDetails,
        onClick = showDismissAlertDialog
    )
    Spacer(modifier = Modifier.height(SectionSpacing))
    Text(
        text = stringResource(R.string.lets_fix_this_together),
        modifier = Modifier.padding(horizontal = ScreenPadding),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
    )
    Spacer(modifier = Modifier.height(SectionSpacing))
    // The two fix-it steps are fixed text shown in this order and do not depend on any state
    // field.
    StepsList(
        listOf(
            StepItem.TextItem(stringResource(R.string.bank_account_breach_alert_step1_msg)),
            StepItem.TextItem(stringResource(R.string.bank_account_breach_alert_step2_msg))
        ),
        "BankAccountDetailsScreen",
        Modifier.padding(horizontal = ScreenPadding)
    )
}
@Composable
fun BankAccountTitle(
    bankAccountDetailsUiState: BankAccountDetailsUiState,
    onDeleteButtonClick: () -> Unit,
    onEditClick: () -> Unit
) {
    Spacer(modifier = Modifier.height(TitleTopSpacing))
    // Only an empty name falls back to the generic label. For example, "" shows
    // R.string.bank_account, a name of only spaces is shown as is, and "Checking" shows Checking.
    val name = if (bankAccountDetailsUiState.bankAccountName.length == 0) {
        stringResource(R.string.bank_account)
    } else {
        bankAccountDetailsUiState.bankAccountName
    }
    IconTitle(
        iconRes = R.drawable.ic_bank_account,
        title = name,
        testTag = "BankAccountDetailsScreen",
        modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenPadding),
        textStyle = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold),
        // edit and delete actions are only offered while no threat is shown
        trailingContent = if (!bankAccountDetailsUiState.showsNoThreat) {
            {
                BankAccountTitleActions(
                    bankAccountDetailsUiState,
                    onEditClick,
                    onDeleteButtonClick
                )
            }
        } else {
            null
        }
    )
}
@Composable
fun MonitoringStatusSection() {
    // Takes no state, so the check icon and title look the same in both layouts.
    StatusRow(
        modifier = Modifier.fillMaxWidth().padding(start = StatusStartPadding),
        testTag = "BankAccountDetailsScreenMonitoringStatus",
        iconRes = R.drawable.ic_check_black,
        text = stringResource(R.string.identity_monitoring_feature_section_title)
    )
}
