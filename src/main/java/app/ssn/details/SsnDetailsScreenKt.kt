/*
 * Renders the details screen for a saved social security number and turns the flags in
 * SsnDetailsUiState into what is drawn. SsnDetailsScreen owns the layout, the one-shot effects and
 * the modal layer, and it hands the state to SsnDetailsHeader, SsnBreachAlertSection and
 * MonitoringStatusSection. Whether a breach GUID is present decides most of the layout: with a
 * breach it shows the masked number, a breach card, help steps and a dismiss button; without one
 * it shows edit and delete buttons. User actions go back to the caller through the callback
 * parameters, and navigation events from the event flow are forwarded to navigate.
 */
package app.ssn.details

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import app.ui2.MivaLorCard
import app.ssn.details.MivaLorLayout
import app.ui2.AlertBottomSheet
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.BreachErrorCard
import app.ui2.Dimens
import app.ui2.EditDeleteBottomSheet
import app.ui2.ErrorBottomSheet
import app.ui2.IconTextItem
import app.ui2.LocalExtendedColors as LocalCustomColorsPalette
import app.ui2.NeedHelpSection
import app.ui2.StepItem
import app.ui2.StepItemList
import app.ui2.StyledButton
import app.ui2.TintedButton
import alerts.showStyledAlertDialog
import alerts.LifecycleEventEffect
import alerts.CollectInLaunchedEffectWithLifecycle
import breach.matching.insertDashAfterFiveDigits
import breach.matching.maskDigitsBeyondFive
import com.att.mobilesecurity.R

/**
 * Stateless with respect to data: every visible choice comes from uiState, and every action is
 * reported through a callback, so the caller's state holder must update uiState for anything to
 * change on screen. Parameters with defaults (onScreenVisible, onAnalytics) may be left out by
 * callers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SsnDetailsScreen(
    uiState: SsnDetailsUiState,
    sendThreatViewedKPIEvent: (SsnDetailsUiState) -> Unit,
    event: vt0.a1_2<SsnNavigationEvent>,
    onEditButtonClick: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    onToggleHideLicenseNumber: () -> Unit,
    onDeleteSsn: () -> Unit,
    onDeleteDialogDismissed: () -> Unit,
    onResume: () -> Unit,
    showDismissAlertDialog: () -> Unit,
    keepBreachAlert: () -> Unit,
    onBreachAlertArchived: () -> Unit,
    onCallAction: () -> Unit,
    onMoreBtnClick: () -> Unit,
    onMoreDialogDismissed: () -> Unit,
    onEditButtonDialogDismissed: () -> Unit,
    onArchiveFailedDialogDismissed: () -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
    onScreenVisible: () -> Unit = {},
    onAnalytics: (String, String) -> Unit = { _, _ -> },
    navigate: (SsnNavigationEvent) -> Unit
) {

    // Keyed on Unit, so this runs once each time the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        onScreenVisible()
    }

    // Held with remember, so the flag survives recompositions but resets if the screen leaves
    // composition and comes back.
    var sentFlag by remember {
        mutableStateOf(false)
    }

    if (uiState.hideSsn) {
        onEditButtonClick()
    }

    // Each SsnNavigationEvent received from the flow is passed unchanged to navigate; the screen
    // itself does not choose any navigation.
    CollectInLaunchedEffectWithLifecycle(
        flow = event,
    ) { event: SsnNavigationEvent ->
        navigate(event)
    }

    // Captured as the effect key so the effect below restarts only when breach presence flips, for
    // example from false to true once data loads.
    val hasBreach = uiState.hasBreachGuid()
    LaunchedEffect(hasBreach) {
        // Invoked only once, the first time a breach is present.
        if (uiState.hasBreachGuid()) {
            // The flag stops a second call if hasBreach goes true, false, then true again while
            // the screen stays composed.
            if (!sentFlag) {
                onScreenVisible.invoke()
                sentFlag = true
            }
        }
    }

    // The top bar's back action is wired to onMoreBtnClick, and MivaLorLayout receives navigate as
    // its event sink.
    AppBarWithOptionalSpacer(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        topBarContent = {
            MivaLorLayout(uiState = uiState, onEvent = navigate, onBack = onMoreBtnClick)
        },
        bottomBarContent = {
            if (uiState.hasBreachGuid()) {
                // The bottom bar only has content while a breach GUID exists; otherwise the lambda
                // draws nothing.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(
                            start = Dimens.bottomBarHorizontalPadding,
                            top = Dimens.Dp16,
                            end = Dimens.bottomBarHorizontalPadding,
                            bottom = Dimens.bottomBarBottomPadding
                        )
                ) {
                    StyledButton(
                        onClick = showDismissAlertDialog,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Dimens.buttonHeight)
                            .testTag("SsnDetailsScreenDismissAlertButton"),
                        content = DismissButtonContent
                    )
                }
                // Reported on each composition of the bottom bar while a breach is present.
                sendThreatViewedKPIEvent(uiState)
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = paddingValues)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The click handlers are remembered with both lambdas as keys, so a new handler object
            // is built only when onAnalytics or the matching button callback changes, not on every
            // recomposition.
            SsnDetailsHeader(
                uiState = uiState,
                onEditClick = remember(onAnalytics, onEditButtonClick) {
                    EditClickHandler(onAnalytics, onEditButtonClick)
                },
                onDeleteClick = remember(onAnalytics, onDeleteButtonClick) {
                    DeleteClickHandler(onAnalytics, onDeleteButtonClick)
                }
            )
            // The section's keep action goes to onToggleHideLicenseNumber, and its dismiss action
            // opens the same dismiss flow as the bottom bar button.
            SsnBreachAlertSection(
                uiState = uiState,
                onKeepBreach = onToggleHideLicenseNumber,
                onDismissBreach = showDismissAlertDialog
            )
            MonitoringStatusSection()
            Spacer(modifier = Modifier.height(Dimens.Dp28))
            // The help section and its trailing spacer appear only in the breach layout, matching
            // the bottom bar condition.
            if (uiState.hasBreachGuid()) {
                NeedHelpSection(onCallAction)
                Spacer(modifier = Modifier.height(Dimens.Dp28))
            }
        }
    }

    // The dialog chain is checked in a fixed order, so at most one dialog or sheet is shown:
    // delete, dismiss-breach, archive-failed, more options, then no network. For example, if
    // showDeleteDialog and showNoNetwork are both true, only the delete dialog appears until
    // showDeleteDialog is cleared.
    if (uiState.showDeleteDialog) {
        showStyledAlertDialog(
            desc = R.string.delete_ssn_alert_message,
            desc1 = uiState.ssnNumber.insertDashAfterFiveDigits().maskDigitsBeyondFive(),
            dialogTitleTestTag = "SsnDetailsScreenDeleteDialog",
            primaryCta = R.string.delete_alert_text,
            onPrimaryClicked = onDeleteSsn,
            secondaryCta = R.string.cancel_alert_text,
            onDismiss = onDeleteDialogDismissed
        )
    }

    else if (uiState.showDismissBreachAlertDialog) {
        // Only a dismissal whose flag is false is treated as keeping the alert; the alternate
        // action archives the breach and shows progress while isDismissedBreachProgress is true.
        AlertBottomSheet(
            bottomSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            ),
            onBottomSheetDismiss = { isDismissRequested ->
                if (!isDismissRequested) keepBreachAlert()
            },
            onMainActionClick = keepBreachAlert,
            onAltActionClick = onBreachAlertArchived,
            isAltActionProgress = uiState.isDismissedBreachProgress,
            testTag = "SsnDetailsScreen"
        )
    }

    else if (uiState.showArchiveFailedDrawer) {
        // Both closing the sheet and tapping try again report the same callback, so the caller
        // cannot tell them apart here.
        ErrorBottomSheet(
            testTag = "SsnDetailsScreen",
            title = R.string.error_bottomsheet_failed_to_save_title,
            description = R.string.error_bottomsheet_failed_to_save_des,
            bottomSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            ),
            onDismiss = { onArchiveFailedDialogDismissed() },
            onTryAgainClick = onArchiveFailedDialogDismissed
        )
    }

    else if (uiState.showMoreButtonDialog) {
        // The delete path reports the more-sheet dismissal before the delete request, so the
        // caller sees the two callbacks in that order.
        EditDeleteBottomSheet(
            onDismiss = { isDismissRequested ->
                if (!isDismissRequested) onMoreDialogDismissed()
            },
            onEditClick = onEditButtonDialogDismissed,
            onDeleteClick = {
                onMoreDialogDismissed()
                onDeleteButtonClick()
            }
        )
    }

    else if (uiState.showNoNetwork) {
        // Unlike the delete dialog, the second description is resolved here with stringResource,
        // while the title and buttons are passed as resource ids.
        showStyledAlertDialog(
            desc = R.string.att_common_need_network_title,
            desc1 = stringResource(R.string.att_common_no_network_message),
            dialogTitleTestTag = "SsnDetailsScreenNoNetworkDialog",
            primaryCta = R.string.network_feature_vpn_disconnect_go_to_settings,
            onPrimaryClicked = onOpenSettingsClicked,
            secondaryCta = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = onShowNoNetworkDialogDismissed
        )
    }

    else {
        // Lifecycle events are observed only while no dialog or sheet is shown.
        LifecycleEventEffect { _, event ->
            when (event) {
                // ON_RESUME is the only event acted on; because this branch is composed only when
                // no dialog or sheet is shown, onResume can only fire from here while none of
                // those flags is set.
                Lifecycle.Event.ON_RESUME -> {
                    onResume()
                }

                else -> {}
            }
        }
    }

}

/**
 * Draws the icon, the title and, outside the breach layout, the edit and delete buttons.
 */
@Composable
fun SsnDetailsHeader(
    uiState: SsnDetailsUiState,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit
) {

    // Resolved once and reused for the title and both button labels.
    val socialSecurityNumber = stringResource(R.string.social_security_number)

    Spacer(modifier = Modifier.height(Dimens.Dp8))
    // The icon sits centered in a fixed-size white container with rounded corners.
    Box(
        modifier = Modifier
            .size(Dimens.headerIconContainerSize)
            .clip(RoundedCornerShape(Dimens.Dp16))
            .background(Color.White)
            .testTag("SsnDetailsScreenHeaderIcon")
    ) {
        Image(
            painter = painterResource(R.drawable.ic_ssn_identity),
            contentDescription = stringResource(R.string.content_description_ssn_icon),
            modifier = Modifier
                .size(Dimens.headerIconSize)
                .align(Alignment.Center)
        )
    }
    Spacer(modifier = Modifier.height(Dimens.headerSpacing))

    // With a breach GUID the title is the masked number from uiState; otherwise it is the generic
    // label.
    val ssnPageTitle = if (uiState.hasBreachGuid()) {
        uiState.maskedSsnNumber
    } else {
        socialSecurityNumber
    }

    Text(
        modifier = Modifier
            .padding(start = Dimens.smallSpacing)
            .testTag("SsnDetailsScreenTitle"),
        text = ssnPageTitle,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold),
    )
    Spacer(modifier = Modifier.height(Dimens.Dp12))

    // The buttons are hidden in the breach layout, where the bottom bar dismiss button is the main
    // action.
    if (!uiState.hasBreachGuid()) {

        Row {
            // Editing is disabled while a delete is in progress, so the two actions cannot
            // overlap.
            TintedButton(
                modifier = Modifier
                    .padding(horizontal = Dimens.headerSpacing, vertical = Dimens.buttonVerticalPadding)
                    .testTag("SsnDetailsScreenEditButton"),
                onClick = onEditClick,
                enabled = !uiState.isDeleteProgress
            ) {
                Text(text = socialSecurityNumber)
            }

            // The delete button's enabled state comes from uiState.deleteButtonEnabled, and it
            // shows its loading state while isDeleteProgress is true.
            TintedButton(
                modifier = Modifier.testTag("SsnDetailsScreenDeleteButton"),
                onClick = onDeleteClick,
                enabled = uiState.deleteButtonEnabled,
                loading = uiState.isDeleteProgress
            ) {
                Text(text = socialSecurityNumber)
            }
        }
    }
    Spacer(modifier = Modifier.height(Dimens.Dp16))
}

/**
 * Shows the breach card and guidance only when a breach GUID exists, and always ends with a
 * MivaLorCard.
 */
@Composable
fun SsnBreachAlertSection(
    uiState: SsnDetailsUiState,
    onKeepBreach: () -> Unit,
    onDismissBreach: () -> Unit
) {
    Column {
        if (uiState.hasBreachGuid()) {

            // The card title is formatted with uiState.breachLastTime as its argument.
            val alertDescription =
                stringResource(R.string.ssn_details_breach_card_error_text, uiState.breachLastTime)
            val warningText = stringResource(R.string.ssn_details_breach_card_desc)

            // Tapping the card runs onDismissBreach, which the screen wires to the same dismiss
            // dialog as the bottom bar button.
            BreachErrorCard(
                modifier = Modifier.padding(horizontal = Dimens.Dp16),
                title = alertDescription,
                description = warningText,
                onClick = onDismissBreach
            )

            Spacer(modifier = Modifier.height(Dimens.Dp28))

            Text(
                text = stringResource(R.string.dont_recognize_this),
                modifier = Modifier.padding(horizontal = Dimens.textHorizontalPadding),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium),
                color = LocalCustomColorsPalette.current.textColor
            )

            Spacer(modifier = Modifier.height(Dimens.Dp28))

            // Two fixed text steps, listed in the order they are added here.
            StepItemList(
                items = listOf(
                    StepItem.TextItem(stringResource(R.string.ssn_breach_alert_step1_msg)),
                    StepItem.TextItem(stringResource(R.string.ssn_breach_alert_step2_msg))
                ),
                testTag = "SsnDetailsScreen",
                modifier = Modifier.padding(horizontal = Dimens.Dp16)
            )
        }

        // This spacer and the card below are drawn outside the breach check, so they appear in
        // both layouts.
        Spacer(modifier = Modifier.height(Dimens.Dp28))

        MivaLorCard(
            modifier = Modifier.padding(Dimens.Dp16),
            onClick = onKeepBreach
        )
    }
}

/**
 * Shows a single checked monitoring item under a top spacer; it takes no state, so it looks the
 * same in every case.
 */
@Composable
fun MonitoringStatusSection() {
    Spacer(modifier = Modifier.height(Dimens.Dp12))
    // spacedBy keeps a uniform gap between items, which only matters if more than the one item is
    // added.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.statusStartPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.smallSpacing, Alignment.Top)
    ) {
        IconTextItem(
            testTag = "SsnDetailsScreenMonitoringStatus",
            bImage = R.drawable.ic_check_black,
            mText = stringResource(R.string.identity_monitoring_feature_section_title)
        )
    }
}
