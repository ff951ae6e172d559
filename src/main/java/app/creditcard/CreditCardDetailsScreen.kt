/*
 * Renders the detail screen for one saved card. The screen contains a header, an optional breach
 * alert, the card-number and security-code cards, a monitoring status row and an optional help
 * section. Everything shown is read from CreditCardDetailsUiState, and every user action goes back
 * out through the callback parameters, so the screen keeps almost no state of its own. Items from
 * the events stream are passed to navigate. Two launched effects report breach display and view
 * events. Dialogs appear whenever the matching flag in uiState is true.
 */
package app.creditcard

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.att.mobilesecurity.R

import common.CollectInLaunchedEffectWithLifecycle
import common.showStyledAlertDialog

import app.ui2.MivaLorBaseCard as ActiveArmorCard
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.BreachErrorCard
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.Dimens
import app.ui2.NamedIconCard
import app.ui2.NeedHelpSection
import app.ui2.SelectableTextRow
import app.ui2.StepItem
import app.ui2.StepItemList
import app.ui2.StyledButton

import kotlinx.coroutines.yield

import vt0.a1_2

@Composable
fun CreditCardDetailsScreen(
    dateOfExpiry: String,
    uiState: CreditCardDetailsUiState,
    sendThreatDetailsViewedKPIEvent: (CreditCardDetailsUiState) -> Unit,
    events: a1_2<CardDetailsEvent>,
    onDeleteCreditCard: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    onDeleteDialogDismissed: () -> Unit,
    onCardNumberVisibilityToggle: () -> Unit,
    onSecurityCodeVisibilityToggle: () -> Unit,
    onLearnMoreClick: () -> Unit,
    onCallAction: () -> Unit,
    onMoreBtnClick: () -> Unit,
    onEditClick: () -> Unit,
    showDismissAlertDialog: () -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
    onBreachShown: () -> Unit = { },
    navigate: (CardDetailsEvent) -> Unit
) {

    // Remembered across recompositions, so the breach effect below calls onBreachShown at most
    // once while this composable stays in composition.
    var shownBreach by remember { mutableStateOf(false) }
    // Each event collected from the events stream is handed unchanged to navigate; the collection
    // follows the lifecycle rather than running for the whole composition.
    CollectInLaunchedEffectWithLifecycle(events) { event ->
        navigate(event)
    }

    // Keyed on Unit, so this runs once on entry and is never restarted. Because of that, the
    // hasBreachGuid check reads the uiState captured when the effect started, and it runs only
    // after yield has let other pending coroutines proceed.
    LaunchedEffect(Unit) {
        onBreachShown()
        yield()
        if (uiState.hasBreachGuid()) {
            sendThreatDetailsViewedKPIEvent(uiState)
        }
    }
    // Restarts whenever hasBreachGuid flips. For example, false on entry and true after the state
    // loads triggers onBreachShown once and sets shownBreach, so a later true-false-true flip does
    // not call it again.
    LaunchedEffect(uiState.hasBreachGuid()) {
        if (uiState.hasBreachGuid() && !shownBreach) {
            onBreachShown()
            shownBreach = true
        }
    }

    // Lays out the top bar, bottom bar and body; the body lambda receives padding values that keep
    // content clear of both bars.
    AppBarWithOptionalSpacer(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    CardDetailsScreenContent(
                        onNavigationUp = { navigate },
                        uiState = uiState,
                    ) {

                        // The trailing lambda of CardDetailsScreenContent forwards to
                        // onMoreBtnClick.
                        onMoreBtnClick()
                    }
                }
            )
        },
        bottomBar = {
            if (uiState.hasBreachGuid()) {
                // Background is applied before padding, so the padded margin around the button is
                // also filled with the theme background colour.
                val modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background, RectangleShape)
                    .padding(
                        start = Dimens.BottomBarHorizontalPadding,
                        top = Dimens.Dp18,
                        end = Dimens.BottomBarHorizontalPadding,
                        bottom = Dimens.BottomBarBottomPadding
                    )

                // The bottom bar exists only while the state has a breach GUID; otherwise it
                // composes nothing.
                Box(modifier = modifier) {
                    StyledButton(
                        onClick = showDismissAlertDialog,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(Dimens.Dp55)
                                .testTag("CreditCardDetailsScreenDismissAlertButton")
                    ) {
                        // Shares the same showDismissAlertDialog callback as the dismiss action on
                        // the breach card.
                        Text(text = stringResource(R.string.dismiss_alert))
                    }

                }
            }

        }
    ) { paddingValues ->
        val modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
        // The body scrolls vertically, and section order is fixed: header, breach alert, card
        // number, security code, monitoring status, help. Each section is separated by
        // fixed-height spacers.
        Column(
            modifier = modifier,
        ) {
            CardHeader(uiState, onDeleteButtonClick, onEditClick)
            Spacer(Modifier.height(Dimens.Dp28))

            // The extra spacer here is needed because BreachAlertContent ends with its step list
            // and adds no trailing gap.
            if (uiState.hasBreachGuid()) {
                BreachAlertContent(uiState, showDismissAlertDialog)
                Spacer(Modifier.height(Dimens.Dp28))
            }
            CardNumberRow(uiState, onCardNumberVisibilityToggle)
            Spacer(Modifier.height(Dimens.Dp28))
            // Only this row receives dateOfExpiry; the card-number row gets just the state and its
            // toggle.
            SecurityCodeRow(
                uiState,
                onSecurityCodeVisibilityToggle,
                dateOfExpiry,
            )

            Spacer(Modifier.height(Dimens.Dp28))

            MonitoringStatusSection()
            Spacer(Modifier.height(Dimens.Dp28))
            // The help section, with its call action, appears only while a breach GUID is present.
            if (uiState.hasBreachGuid()) {
                NeedHelpSection(onCallAction)
            }
            Spacer(Modifier.height(Dimens.Dp40Alt))

        }

        // Both dialogs are driven purely by flags in uiState, so each stays visible until the
        // state clears its flag; if both flags are true, both calls run.
        if (uiState.showDeleteDialog) {
            // The card label is passed as messageArgs for the title resource; confirming calls
            // onDeleteCreditCard, while cancelling or dismissing calls onDeleteDialogDismissed.
            showStyledAlertDialog(
                titleResId = R.string.delete_credit_card_alert_message,
                messageArgs = uiState.label,
                positiveButtonText = R.string.delete_alert_text,
                onPositiveButtonClick = onDeleteCreditCard,
                negativeButtonText = R.string.cancel_alert_text,
                innerTestTag = "CreditCardDetailsScreenDeleteDialog",
                onDismissClick = onDeleteDialogDismissed
            )
        }
        // The no-network dialog resolves its message text from a resource here, rather than taking
        // it from uiState.
        if (uiState.showNoNetworkDialog) {
            showStyledAlertDialog(
                titleResId = R.string.att_common_need_network_title,
                messageArgs = stringResource(R.string.att_common_no_network_message),
                innerTestTag = "CreditCardDetailsScreenNoNetworkDialog",
                positiveButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
                onPositiveButtonClick = onOpenSettingsClicked,
                negativeButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
                onDismissClick = onShowNoNetworkDialogDismissed
            )
        }
    }
}




/**
 * Emits the breach card, a heading and a two-step list as siblings, so their vertical order comes
 * from the caller's Column.
 */
@Composable
fun BreachAlertContent(
    uiState: CreditCardDetailsUiState,
    showDismissAlertDialog: () -> Unit
) {
    // Formats uiState.breachLastTime into the title string resource.
    val message = stringResource(
        R.string.credit_card_details_breach_error_text,
        uiState.breachLastTime
    )
    val description =
        stringResource(R.string.credit_card_details_breach_card_desc)
    BreachErrorCard(
        modifier = Modifier.padding(horizontal = Dimens.Dp18),
        title = message,
        descriptionText = description,
        onDismissAlertClick = showDismissAlertDialog

    )

    Spacer(Modifier.height(Dimens.Dp28))
    Text(
        text = stringResource(R.string.lets_fix_this_together),
        modifier = Modifier.padding(horizontal = Dimens.Dp23),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
    )
    Spacer(Modifier.height(Dimens.Dp28))
    // The steps are a fixed list of two text items built from string resources, not data from
    // uiState.
    StepItemList(stepItems =
        listOf(
            StepItem.TextItem(
                text = stringResource(R.string.credit_card_breach_alert_step1_msg)
            ),
            StepItem.TextItem(
                text = stringResource(R.string.credit_card_breach_alert_step2_msg)
            ),

        ), tag = "CreditCardDetailsScreen", modifier = Modifier.padding(horizontal = Dimens.Dp18))
}

/**
 * Wraps CardHolderSection in a horizontally padded card; note the parameter order differs between
 * this function and CardHolderSection.
 */
@Composable
fun SecurityCodeRow(
    uiState: CreditCardDetailsUiState,
    onSecurityCodeVisibilityToggle: () -> Unit,
    dateOfExpiry: String,
) {
    ActiveArmorCard(modifier = Modifier.padding(horizontal = Dimens.Dp18)) {
        CardHolderSection(uiState, dateOfExpiry, onSecurityCodeVisibilityToggle)
    }
}

/**
 * Wraps CardNumberSection in the same padded card, passing through the visibility toggle.
 */
@Composable
fun CardNumberRow(
    uiState: CreditCardDetailsUiState,
    onCardNumberVisibilityToggle: () -> Unit
) {
    ActiveArmorCard(modifier = Modifier.padding(horizontal = Dimens.Dp18)) {
        CardNumberSection(uiState, onCardNumberVisibilityToggle)
    }
}

@Composable
fun CardHeader(
    uiState: CreditCardDetailsUiState,
    onDeleteButtonClick: () -> Unit,
    onEditClick: () -> Unit
) {
    Spacer(Modifier.height(Dimens.CardHeaderTopSpacing))
    // An empty label falls back to the generic credit/debit card title; for example, "" shows that
    // resource, while "Travel" shows "Travel".
    val title = uiState.label.ifEmpty { stringResource(R.string.credit_debit_card_title) }
    NamedIconCard(
        iconResId = R.drawable.ic_credit_card,
        title = title,
        tag = "CreditCardDetailsScreen",
        paddingValues = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp18),
        titleTextStyle = MaterialTheme.typography.h()
            .copy(fontWeight = FontWeight.Bold),
        topRightContent = if (!uiState.hasBreachGuid()) {
            {
                CardDetailsHeader(uiState, onDeleteButtonClick, onEditClick)
            }
        } else {
            null
        }
    )
}

/**
 * Takes no parameters and passes no click handler, so the row always shows the same icon and text.
 */
@Composable
fun MonitoringStatusSection() {
    SelectableTextRow(
        tag = "CreditCardDetailsScreenMonitoringStatus",
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.Dp22),
        imageResId = R.drawable.ic_check_black,
        text = stringResource(R.string.identity_monitoring_feature_section_title)
    )
}
