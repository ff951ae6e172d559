/*
 * Renders the phone details screen as Compose UI driven by a PhoneDetailsUiState and a set of
 * callbacks; the only state kept here is scroll and bottom sheet state. PhoneDetailsScreen lays
 * out a collapsing app bar and a scrolling column of header, breach sections and cards, then
 * overlays whichever dialogs or sheets the state flags ask for. hasBreach switches between two
 * layouts: without a breach the header shows edit and delete buttons, with one an error card, a
 * steps list, a call card and a bottom dismiss bar appear instead. User actions leave through the
 * callbacks, while one-off navigation events arrive through event and go to navigate.
 * BreachRiskSteps and buildCallsDashboardLink share one tag string that ties the clickable step
 * text to its tap handler.
 */
package app.phonedetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import com.att.mobilesecurity.R
import alerts.ObserveAsEvents
import alerts.showAlertDialog
import alerts.showNoNetworkDialog
import app.ui2.AlertBottomSheet
import designsystem.AppCard
import designsystem.CallNowCard
import app.ui2.CollapsingTopAppBar
import app.ui2.Dimens
import designsystem.DismissAlertBottomSheet
import app.ui2.ErrorBottomSheet
import app.ui2.IconTextRow
import app.ui2.LocalExtendedColors as LocalAppColors
import designsystem.MediumTopAppBarContent
import app.ui2.PrimaryButton
import designsystem.RiskAlertCard
import app.ui2.StepItem
import app.ui2.StepsList
import designsystem.StyledButtonPlaceholder
import richtext.appendLinkSpan
import vt0.a1_2

/**
 * Stateless entry point that recomposes whenever uiState changes. onAlertDismissClick and
 * onTrackEvent default to no-ops, so callers may omit them. Note that phone-name taps in
 * BreachRiskCard go to onVisibilityClicked, and the edit icon there goes to onMoreEditButtonClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhoneDetailsScreen(
    uiState: PhoneDetailsUiState,
    sendThreatViewedKPIEvent: (PhoneDetailsUiState) -> Unit,
    event: a1_2<out CardItemClickHandler>,
    onDeletePhoneDialogClick: () -> Unit,
    onDeletePhoneDialogDismissClick: () -> Unit,
    onVisibilityClicked: () -> Unit,
    onDeleteBtnClick: () -> Unit,
    onMoreBtnClick: () -> Unit,
    onMoreDismissClick: () -> Unit,
    onMoreDeleteButtonClick: () -> Unit,
    onDismissAlertBtnClick: () -> Unit,
    onBreachKeepAlertBtnClick: () -> Unit,
    onBreachDismissAlertBtnClick: (String) -> Unit,
    onArchiveFailedDialogDismissed: () -> Unit,
    onCallNowClick: () -> Unit,
    onMoreEditButtonClick: () -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
    onCallsTextDashboardTextClick: () -> Unit,
    onAlertDismissClick:() -> Unit = {},
    onTrackEvent:(taggingScheme: String, eventName:String, gateName: String) -> Unit = { _, _, _->},
    navigate: (CardItemClickHandler) -> Unit
) {
    // Runs once when the screen enters the composition
    LaunchedEffect(Unit) {
        // The Unit key means later recompositions with a new uiState do not call this again; it
        // fires again only if the screen leaves and re-enters composition.
        onAlertDismissClick()
    }

    // Forwards one-off navigation events
    ObserveAsEvents(event) { navigate(it) }

    // The slot lambdas (topBar, bottomBar, content) all read the same uiState, so a change to
    // hasBreach switches the top-level layout in one pass.
    CollapsingTopAppBar(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            MediumTopAppBarContent {
                // The overflow icon has no content description; its tap only reports
                // onMoreBtnClick, and the sheet appears once the caller sets
                // isShowMoreButtonDialog.
                IconButton(onClick = onMoreBtnClick) {
                    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
                }
            }
        },
        bottomBar = {
            if (uiState.hasBreach()) {
                // The dismiss bar exists only while a breach is present; without one the bottomBar
                // slot stays empty.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(
                            start = Dimens.bottomBarHorizontalPadding,
                            top = Dimens.mediumSpacing,
                            end = Dimens.bottomBarHorizontalPadding,
                            bottom = Dimens.bottomBarBottomPadding
                        )
                ) {
                    // Calls the same callback as tapping the AccountErrorCard in the content
                    // column, so both entry points lead to the same dismiss flow.
                    StyledButtonPlaceholder(
                        onClick = onDismissAlertBtnClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Dimens.buttonHeight)
                            .testTag("PhoneDetailsScreenDismissAlertButton")
                    ) {
                        Text(text = stringResource(R.string.dismiss_alert))
                    }
                }
                // Reported each time the dismiss alert bar is composed
                sendThreatViewedKPIEvent(uiState)
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {
            // Each header action records a tracking event before running the real callback, in
            // that order, so the event is sent even if the callback navigates away.
            PhoneDetailsHeaderSection(
                uiState = uiState,
                onDeleteClick = {
                    onTrackEvent("PhoneDetailsScreen", "delete_phone_click", "phone_details")
                    onDeleteBtnClick()
                },
                onEditClick = {
                    onTrackEvent("PhoneDetailsScreen", "edit_phone_click", "phone_details")
                    onMoreEditButtonClick()
                }
            )
            // Breach-only block: an error card and then the fix-it steps, each preceded by section
            // spacing.
            if (uiState.hasBreach()) {
                Spacer(Modifier.height(Dimens.sectionSpacing))
                AccountErrorCard(uiState = uiState, onClick = { onDismissAlertBtnClick() })
                Spacer(Modifier.height(Dimens.sectionSpacing))
                BreachRiskSteps(onClick = onCallsTextDashboardTextClick)
            }
            Spacer(Modifier.height(Dimens.sectionSpacing))
            // Always shown, with or without a breach.
            BreachRiskCard(uiState, onVisibilityClicked, onMoreEditButtonClick)
            MonitoringStatusRow()
            // CallNowCard and the trailing spacer are also breach-only, so the non-breach layout
            // ends right after the monitoring row.
            if (uiState.hasBreach()) {
                Spacer(Modifier.height(Dimens.sectionSpacing))
                CallNowCard(onClick = onCallNowClick)
                Spacer(Modifier.height(Dimens.sectionSpacing))
            }
        }

    }

    // Cancel, outside tap and back all route to the same dismiss callback, so the caller sees a
    // single "not confirmed" signal.
    if (uiState.isShowDeleteDialog)
        showAlertDialog(
            messageRes = R.string.delete_phone_alert_message_from_details_page,
            message = uiState.phoneName,
            tag = "PhoneDetailsScreenDeleteDialog",
            confirmRes = R.string.delete_alert_text,
            onConfirm = onDeletePhoneDialogClick,
            dismissRes = R.string.cancel_alert_text,
            onDismiss = onDeletePhoneDialogDismissClick,
            onDismissRequest = onDeletePhoneDialogDismissClick
        )


    // A dismiss with shouldCommit false, meaning closed without choosing an action, reports
    // onMoreDismissClick. Delete closes the sheet first and then starts the delete, whereas Edit
    // leaves the sheet flag for the caller to clear.
    if (uiState.isShowMoreButtonDialog) {
        AlertBottomSheet(
            onDismiss = { shouldCommit ->
                if (!shouldCommit) {
                    onMoreDismissClick()
                }
            },
            onEdit = {
                onMoreEditButtonClick()
            },
            onDelete = {
                onMoreDismissClick()
                onMoreDeleteButtonClick()
            }
        )
    }

    if (uiState.isShowDismissBreachBottomSheet) {
        // The sheet state is remembered inside the if, so it is dropped when the flag turns false
        // and a fresh fully expanded state is built the next time the sheet opens.
        val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        DismissAlertBottomSheet(
            state = modalBottomSheetState,
            onDismiss = { it ->
                if (!it) {
                    // Closing the sheet without committing counts as choosing Keep, the same path
                    // as the explicit Keep button.
                    onBreachKeepAlertBtnClick()
                }
            },
            onKeep = onBreachKeepAlertBtnClick,
            onConfirm = {
                onBreachDismissAlertBtnClick(uiState.breachGuid)
            },
            hidden = uiState.isDismissedBreachProgress,
            tag = "PhoneDetailsScreenAlertDismissBottomSheet"
        )
    }

    // The error sheet takes precedence: when isShowArchiveFailedDrawer and showNoNetwork are both
    // true, only this sheet shows, and the no-network dialog waits until the error sheet is
    // cleared.
    if (uiState.isShowArchiveFailedDrawer) {
        val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ErrorBottomSheet(
            tag = "PhoneDetailsScreen",
            title = R.string.error_bottomsheet_failed_to_save_title,
            message = R.string.error_bottomsheet_failed_to_save_des,
            sheetState = modalBottomSheetState,
            onDismiss = {
                onArchiveFailedDialogDismissed()
            },
            onConfirm = onArchiveFailedDialogDismissed
        )
    } else if (uiState.showNoNetwork) {
        // The message is resolved here as a String, while the title and button labels go in as
        // resource ids.
        val networkMessage =
            stringResource(R.string.att_common_no_network_message)

        // Only a dismiss-request callback is given; the dismiss button label is supplied but no
        // separate dismiss handler is passed here.
        showNoNetworkDialog(
            titleRes = R.string.att_common_need_network_title,
            message = networkMessage,
            tag = "PhoneDetailsScreenNoNetworkDialog",
            confirmRes = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = onOpenSettingsClicked,
            dismissRes = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismissRequest = onShowNoNetworkDialogDismissed
        )
    }
}

/**
 * Declared on ColumnScope so its children can use align(Alignment.CenterHorizontally) within the
 * caller's Column.
 */
@Composable
fun ColumnScope.PhoneDetailsHeaderSection(uiState: PhoneDetailsUiState,
                                          onDeleteClick: () -> Unit,
                                          onEditClick: () -> Unit) {
    // The title shows this fixed string resource, not uiState.phoneName, and the same text is
    // passed as the format argument to both button labels.
    val phoneNumber = stringResource(R.string.phone_number)
    Spacer(Modifier.height(Dimens.headerTopSpacing))
    Box(
        modifier = Modifier
            .size(Dimens.headerIconBackgroundSize)
            .clip(RoundedCornerShape(Dimens.mediumSpacing))
            .background(Color.White)
            .testTag("PhoneDetailsScreenHeaderIcon")
            .align(Alignment.CenterHorizontally)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_phone_16),
            contentDescription = "",
            modifier = Modifier
                .size(Dimens.headerIconSize)
                .align(Alignment.Center)
        )
    }
    Spacer(Modifier.height(Dimens.headerIconSpacing))
    Text(
        text = phoneNumber,
        modifier = Modifier
            .padding(start = Dimens.itemSpacing)
            .testTag("PhoneDetailsScreenTitle")
            .align(Alignment.CenterHorizontally),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
    )
    Spacer(Modifier.height(Dimens.titleBottomSpacing))
    // Edit and delete buttons appear only when there is no breach, so the breach layout has no
    // header actions.
    if (!uiState.hasBreach()) {
        Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            // Edit is disabled while a delete is running, so the two actions cannot overlap.
            PrimaryButton(
                onClick = onEditClick,
                modifier = Modifier
                    .padding(horizontal = Dimens.headerIconSpacing, vertical = Dimens.buttonVerticalPadding)
                    .testTag("PhoneDetailsScreenEditButton"),
                enabled = uiState.isDeleteProgress.not()
            ) {
                Text(text = stringResource(R.string.phone_details_button_edit, phoneNumber))
            }
            // Enabled state comes from deleteButtonEnabled, kept separate from the loading flag,
            // so the caller decides whether a running delete also disables the button.
            PrimaryButton(
                onClick = onDeleteClick,
                modifier = Modifier.testTag("PhoneDetailsScreenDeleteButton"),
                enabled = uiState.deleteButtonEnabled,
                isLoading = uiState.isDeleteProgress
            ) {
                Text(text = stringResource(R.string.delete_phone_heading, phoneNumber))
            }
        }
        Spacer(Modifier.height(Dimens.mediumSpacing))
    }
}

/**
 * Builds a three-step list: a plain step, a step with a tappable dashboard link, and a final plain
 * step, in that order.
 */
@Composable
fun BreachRiskSteps(
    onClick: () -> Unit,
) {
    Text(
        text = stringResource(R.string.lets_fix_this_together),
        modifier = Modifier
            .padding(horizontal = Dimens.textHorizontalPadding)
            .testTag("PhoneDetailsScreenLetsFixedTogether"),
        color = LocalAppColors.current.titleText,
        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold)
    )
    Spacer(Modifier.height(Dimens.sectionSpacing))
    // Built again on the next call for display; both copies come from the same resources, so
    // character offsets in the shown text match annotation ranges in this copy.
    val dashboardLink = buildCallsDashboardLink()

    val listOfSteps = mutableListOf<StepItem>()
    listOfSteps.add(StepItem.Text(text = stringResource(R.string.phone_breach_risk_alert_step1_msg)))

    // A tap reports a character offset; only offsets inside a range tagged with the link tag
    // return an annotation. For example, a tap in the text appended after the space returns an
    // empty list, so firstOrNull is null and onClick is not called.
    listOfSteps.add(StepItem.ClickableText(
        text = buildCallsDashboardLink(),
        onClick = { offset: Int ->
            dashboardLink
                .getStringAnnotations("PhoneDetailsScreenGoToCallsnTextDashboardClickText", offset, offset)
                .firstOrNull()
                ?.let { onClick() }
        },
    ))

    listOfSteps.add(StepItem.Text(
        text = stringResource(R.string.phone_breach_risk_alert_step3_msg),
    ))

    // toList hands StepsList a read-only copy rather than the mutable builder list.
    StepsList(
        steps = listOfSteps.toList(),
        contentDescription = "PhoneDetailsScreen",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.mediumSpacing)
    )
}

/**
 * The parameter named onCallNow is wired to tapping the phone name, and onMore to the edit icon.
 */
@Composable
fun BreachRiskCard(
    uiState: PhoneDetailsUiState,
    onCallNow: () -> Unit,
    onMore: () -> Unit,
) {
    AppCard(
        modifier = Modifier
            .padding(horizontal = Dimens.mediumSpacing)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the name take all the space the icon does not, pushing the icon to
            // the row's end.
            Text(
                text = uiState.phoneName,
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onCallNow)
            )
            // Disabled during a delete, matching the header's edit button.
            IconButton(onClick = onMore, enabled = !uiState.isDeleteProgress) {
                Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
            }
        }
    }

}

/**
 * onClick defaults to a no-op, so the card can appear without a handler; PhoneDetailsScreen passes
 * the dismiss-alert callback.
 */
@Composable
fun AccountErrorCard(uiState: PhoneDetailsUiState, onClick: () -> Unit = {}) {
        // The message is formatted with monitoringGuid as its argument, not the phone name.
        val accountErrorMessage = stringResource(
            R.string.phone_breach_details_account_error_msg,
            uiState.monitoringGuid
        )
        val accountErrorActionMessage = stringResource(R.string.phone_breach_risk_card_desc)
        RiskAlertCard(
            modifier = Modifier
                .padding(horizontal = Dimens.mediumSpacing),
            message = accountErrorMessage,
            actionMessage = accountErrorActionMessage,
            onClick = onClick
        )
}

/**
 * Starts with its own section spacer, so callers place it directly after the previous card without
 * spacing.
 */
@Composable
fun MonitoringStatusRow(){
    Spacer(Modifier.height(Dimens.sectionSpacing))
    // spacedBy sets a gap between children, but this column has a single row, so the gap never
    // appears.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.statusStartPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.Top)
    ) {
        // dimensionId here takes a drawable resource, the check icon shown beside the feature
        // title.
        IconTextRow(
            contentDescriptionText = "PhoneDetailsScreenMonitoringStatus",
            dimensionId = R.drawable.ic_check_black,
            primaryText = stringResource(R.string.identity_monitoring_feature_section_title))
    }
}

/**
 * Composable because it reads string resources and the theme color; it must be called from
 * composition, which is why BreachRiskSteps builds it there.
 */
@Composable
fun buildCallsDashboardLink(): AnnotatedString {
    return buildAnnotatedString {
        // The first part carries the tag that BreachRiskSteps looks up, styled in the primary
        // color; if either tag string changes alone, taps stop reaching onClick.
        appendLinkSpan(this,
            text = stringResource(R.string.phone_breach_risk_alert_step2_msg_part1),
            tag = "PhoneDetailsScreenGoToCallsnTextDashboardClickText",
            style = SpanStyle(
                color = MaterialTheme.colorScheme.primary
            )
        )
        // The second part is appended after a space and carries no tag or style, so taps on it do
        // nothing.
        append(" " + stringResource(R.string.phone_breach_risk_alert_step2_msg_part2))
    }
}
