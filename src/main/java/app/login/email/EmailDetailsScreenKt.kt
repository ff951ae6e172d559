/*
 * Shows the detail screen for one monitored email address, and its layout depends on whether the
 * state reports a breach guid. EmailDetailsScreen reads an EmailDetailsUiState and passes user
 * actions back through callbacks; it holds no state of its own. It builds a top bar, a bottom
 * dismiss button when there is a breach, and a scrolling column of header, breach content,
 * monitoring status and a support card. On top of that it shows at most one dialog or sheet,
 * picked from state flags. Navigation events from the EventFlow are collected with the lifecycle
 * and passed to navigate.
 */
package app.login.email

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.common.CollectInLaunchedEffectWithLifecycle
import app.common.showAlertDialog
import app.common.showNoNetworkDialog
import app.ui2.MivaLorCard
import app.ui2.AlertBottomSheet
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar
import app.ui2.BreachErrorCard
import app.components.CallSupportCard
import app.ui2.Dimens
import app.ui2.EditDeleteBottomSheet
import app.ui2.ErrorBottomSheet
import app.ui2.IconTitleMessage
import app.components.PrimaryButton
import app.ui2.StepItem
import app.ui2.StepItemList
import app.components.TintedButton
import personalinfo.NavEvent
import com.att.mobilesecurity.R

/**
 * Every visible dialog and button is driven by uiState flags, so the caller's view model must
 * clear each flag in the matching dismiss callback for the overlay to close.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailDetailsScreen(
    uiState: EmailDetailsUiState,
    sendThreatViewedKPIEvent: (EmailDetailsUiState) -> Unit,
    event: EventFlow<NavEvent>,
    onDeleteButtonClick: () -> Unit,
    deleteEmailDetails: () -> Unit,
    onEmailDetailsDeleteDialogDismissed: () -> Unit,
    showDismissAlertDialog: () -> Unit,
    keepBreachAlert: () -> Unit,
    onBreachAlertDismissed: () -> Unit,
    onCallAction: () -> Unit,
    onMoreBtnClick: () -> Unit,
    onMoreDialogDismissed: () -> Unit,
    onEditButtonDialogDismissed: () -> Unit,
    onEditButtonClick: () -> Unit,
    onArchiveFailedDialogDismissed: () -> Unit,
    onVisibilityClicked: () -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
    onDismissed: () -> Unit = {},
    onDismissedWithArgs: (
        email: String,
        validationStatus: String,
        monitoringGuid: String,
        ) -> Unit = { _, _, _ -> },
    navigate: (NavEvent) -> Unit,
) {
    // Keyed on Unit, so onDismissed runs once when the screen enters composition and not on later
    // recompositions; by default it does nothing.
    LaunchedEffect(key1 = Unit) {
        onDismissed()
    }
    // This call is made directly during composition rather than inside an effect, so it fires on
    // every recomposition while shouldNavigateToEdit stays true.
    if (uiState.shouldNavigateToEdit) {
        onEditButtonClick()
    }

    // Only NavigateBack and NavigateToEdit are forwarded to navigate; any other NavEvent arriving
    // on the flow is dropped.
    CollectInLaunchedEffectWithLifecycle(event) { event ->
        when (event) {
            is NavEvent.NavigateBack -> {
                navigate(event)
            }
            is NavEvent.NavigateToEdit -> {
                navigate(event)
            }
            else -> Unit
        }
    }
    AppBarWithOptionalSpacer(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape),
        topBar = {
            AppTopBar(
                content = {
                    EmailDetailsTopBar(
                        uiState = uiState,
                        onBackClick = { navigate(NavEvent.NavigateBack) },
                        onMoreBtnClick = onMoreBtnClick,
                    )
                },
            )
        },
        bottomBar = {
            if (uiState.hasBreachGuid()) {
                // The full-width surface box with its own bottom padding keeps the dismiss button
                // off the screen edge and separates it from the scrolling content.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface, RectangleShape)
                        .padding(
                            start = Dimens.screenHorizontalPadding,
                            top = Dimens.paddingMedium,
                            end = Dimens.screenHorizontalPadding,
                            bottom = Dimens.bottomBarBottomPadding,
                        )
                ) {
                    PrimaryButton(
                        onClick = showDismissAlertDialog,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Dimens.buttonHeight)
                            .testTag("EmailDetailsScreenDismissAlertButton"),
                        content = {
                            Text(text = stringResource(R.string.dismiss_alert))
                        },
                    )
                }
                // The KPI callback is invoked from the bottom bar's composition, so it runs each
                // time that slot recomposes while a breach guid is present, not just once.
                sendThreatViewedKPIEvent(uiState)
            }
        },
        content ={innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header, breach content, status section and support card are stacked in this
                // order inside the centered scrolling column, so the parent's alignment also
                // centers the header's icon and title.
                EmailDetailsHeader(
                    uiState,
                    onEditButtonClick,
                    onDeleteButtonClick,
                )
                BreachAlertContent(
                    uiState,
                    showDismissAlertDialog,
                    onVisibilityClicked,
                    onEditButtonClick,
                )
                MonitoringStatusSection()
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

                // The support call card appears only for breached emails, the same condition that
                // shows the bottom dismiss button.
                if (uiState.hasBreachGuid()) {
                    CallSupportCard(onClick = onCallAction)
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                }
            }
        }
    )

    // The flags are checked in a fixed order (delete, dismiss breach, archive failure, more
    // options, no network), and only the first true flag is rendered. For example, if
    // showDeleteDialog and showNoNetwork are both true, only the delete dialog appears until its
    // flag is cleared.
    if (uiState.showDeleteDialog) {
        // The full address is shown only when isEmailDeleted is set; otherwise the masked form is
        // shown.
        showAlertDialog(
            title = R.string.delete_email_alert_message,
            emailToShow = if (uiState.isEmailDeleted) uiState.email else uiState.maskedEmail,
            testTag = "EmailDetailsScreenDeleteDialog",
            positiveText = R.string.delete_alert_text,
            positiveClick = deleteEmailDetails,
            negativeText = R.string.cancel_alert_text,
            onDismissed = { onEmailDetailsDeleteDialogDismissed() },
        )
    } else if (uiState.showDismissBreachAlertDialog) {
        // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping
        // at a half state.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        AlertBottomSheet(
            sheetState = sheetState,
            onDismissRequest = {
                if (!it) {
                    keepBreachAlert()
                }
            },
            buttonClick = keepBreachAlert,
            onCancelBtnClick = onBreachAlertDismissed,
            isDismissedBreachProgress = uiState.isDismissedBreachProgress,
            tag = "EmailDetailsScreen"
        )
    } else if (uiState.showArchiveFailedDrawer) {
        // This sheet state is separate from the breach sheet's, but only one of them is composed
        // at a time because of the else-if chain.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ErrorBottomSheet(
            tag = "EmailDetailsScreen",
            titleRes = R.string.error_bottomsheet_failed_to_save_title,
            detailRes = R.string.error_bottomsheet_failed_to_save_des,
            sheetState = sheetState,
            onDismissClick = { onArchiveFailedDialogDismissed() },
            onDismissCross = onArchiveFailedDialogDismissed,
        )
    } else if (uiState.showMoreButtonDialog){
        // A false outside-click value closes the menu, and true leaves it open. The delete option
        // closes the menu first and then starts the delete flow, so the delete dialog can take
        // over once its flag is set.
        EditDeleteBottomSheet(
            onOutsideClick = {
                if (!it) {
                    onMoreDialogDismissed()
                }
            },
            onEditOptionClicked = { onEditButtonDialogDismissed() },
            onDeleteOptionClicked = {
                onMoreDialogDismissed()
                onDeleteButtonClick()
            },
        )
    } else if (uiState.showNoNetwork) {
        // The positive button sends the user to settings, and the negative button and any
        // dismissal both go through onShowNoNetworkDialogDismissed.
        showNoNetworkDialog(
            title = R.string.att_common_need_network_title,
            message = stringResource(R.string.att_common_no_network_message),
            testTag = "EmailDetailsScreenNoNetworkDialog",
            positiveText = R.string.network_feature_vpn_disconnect_go_to_settings,
            positiveClick = { onOpenSettingsClicked() },
            negativeText = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismissed = { onShowNoNetworkDialogDismissed() }
        )
    }
}

/**
 * With a breach guid, this shows the breach card, a heading and three fixed remediation steps; the
 * email info card below is always shown. Tapping the breach card uses the same callback as the
 * bottom dismiss button, so both open the dismiss-breach sheet.
 */
@Composable
fun BreachAlertContent(
    uiState: EmailDetailsUiState,
    onDismissAlertClick: () -> Unit,
    onVisibilityClicked: () -> Unit,
    onEditButtonClick: () -> Unit
) {
    if (uiState.hasBreachGuid()) {
        // labelResId receives an already formatted string with breachName substituted into the
        // resource, not a resource id.
        BreachErrorCard(
            modifier = Modifier.padding(horizontal = Dimens.paddingMedium),
            labelResId = stringResource(R.string.email_details_breach_error_text, uiState.breachName),
            contentResId = stringResource(R.string.email_details_breach_card_desc),
            cardClick = onDismissAlertClick
        )

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        Text(
            text = stringResource(R.string.lets_fix_this_together),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.textHorizontalPadding),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
        )

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        StepItemList(
            items = listOf(
                StepItem.TextItem(stringResource(R.string.email_breach_alert_step1_msg)),
                StepItem.TextItem(stringResource(R.string.email_breach_alert_step2_msg)),
                StepItem.TextItem(stringResource(R.string.email_breach_alert_step3_msg))
            ),
            testTag = "EmailDetailsScreen",
            modifier = Modifier.padding(horizontal = Dimens.paddingMedium)
        )

    }
    // This spacer and card sit outside the breach check, so the email row with its edit and
    // visibility actions is shown whether or not there is a breach.
    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
    MivaLorCard(
        modifier = Modifier.padding(Dimens.contentPadding),
        content = {
            EmailInfoRow(
                uiState = uiState,
                onEditClick = onEditButtonClick,
                onVisibilityClick = onVisibilityClicked,
            )
        },
    )
}

/**
 * This emits its children straight into the caller's Column without a container of its own, so
 * their vertical order and centering come from EmailDetailsScreen's column.
 */
@Composable
fun EmailDetailsHeader(
    uiState: EmailDetailsUiState,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    val title = stringResource(R.string.email)
    Spacer(modifier = Modifier.height(Dimens.headerTopSpacing))

    Box(
        modifier = Modifier
            .size(Dimens.headerIconBoxSize)
            .clip(RoundedCornerShape(Dimens.headerIconCornerRadius))
            .background(Color.Gray, RectangleShape)
            .testTag("EmailDetailsScreenHeaderIcon")
    ) {
        Image(
            painter = painterResource(R.drawable.ic_email_message),
            contentDescription = "",
            modifier = Modifier
                .size(Dimens.headerIconSize)
                .align(Alignment.Center)
        )
    }

    Spacer(modifier = Modifier.height(Dimens.contentPadding))

    Text(
        text = title,
        modifier = Modifier
            .padding(start = Dimens.paddingSmall)
            .testTag("EmailDetailsScreenTitle"),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
    )

    Spacer(modifier = Modifier.height(Dimens.titleBottomSpacing))

    // Edit and Delete buttons appear only when there is no breach guid; a breached email offers
    // the dismiss-alert flow instead.
    if (uiState.hasBreachGuid().not()) {
        Row(
            modifier = Modifier.padding(
                horizontal = Dimens.buttonRowHorizontalPadding,
                vertical = Dimens.headerTopSpacing
            )
        ) {
            // Edit is disabled while a delete is in progress, so the user cannot edit an address
            // that is being removed.
            TintedButton(
                onClick = onEditClick,
                modifier = Modifier
                    .padding(horizontal = Dimens.contentPadding, vertical = Dimens.buttonRowHorizontalPadding)
                    .testTag("EmailDetailsScreenEditButton"),
                enable = uiState.isDeleteProgress.not(),
                content = {
                    Text(text = stringResource(R.string.edit))
                },
            )
            // Delete has its own enabled flag and shows a progress indicator while
            // isDeleteProgress is true.
            TintedButton(
                onClick = onDeleteClick,
                modifier = Modifier.testTag("EmailDetailsScreenDeleteButton"),
                enable = uiState.deleteButtonEnabled,
                progress = uiState.isDeleteProgress,
                content = {
                    Text(text = stringResource(R.string.delete))
                },
            )
        }
    }

    Spacer(modifier = Modifier.height(Dimens.paddingMedium))
}

/**
 * This section takes no parameters and shows the same monitoring status row for every email, with
 * or without a breach.
 */
@Composable
fun MonitoringStatusSection() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.sectionSpacing, vertical = Dimens.contentPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.paddingSmall, Alignment.Top),
    ) {
        IconTitleMessage(
            icon = R.drawable.ic_check_black,
            title = stringResource(R.string.identity_monitoring_feature_section_title),
            testTag = "EmailDetailsScreenMonitoringStatus"
        )
    }
}
