/*
 * Renders the health insurance details screen from a `HealthInsuranceDetailsUiState` and forwards
 * every user action to caller-supplied callbacks. The screen holds no state of its own.
 * `HealthInsuranceDetailsScreen` runs the one-time and per-composition side effects, forwards
 * navigation events, and builds the scaffold from `HealthInsuranceHeader`, `BreachAlertContent`
 * and `MonitoringStatusSection`. It then layers at most one sheet or dialog on top, chosen by
 * flags in the UI state. Whether the insurance is breached decides several things: whether the
 * dismiss button, the call section and the fix steps appear, and whether the edit and delete
 * buttons are hidden.
 */
package app.alerts2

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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import com.att.mobilesecurity.R
import common.AppAlertDialog
import common.CollectAsEffect
import common.ObserveLifecycleEvents
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import components.BreachAlertBottomSheet
import components.BreachAlertCard
import components.CallActionSection
import app.ui2.Dimens
import app.ui2.ErrorBottomSheet
import app.ui2.MivaLorCard as InfoCard
import components.MoreOptionsBottomSheet
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import components.StatusItem
import components.StepText
import app.ui2.StepsList
import formatting.formatLastDigits
import vt0.a1_2

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HealthInsuranceDetailsScreen(
    uiState: HealthInsuranceDetailsUiState,
    sendThreatViewedKPIEvent: (HealthInsuranceDetailsUiState) -> Unit,
    event: a1_2<InsuranceDetailsNavEvent>,
    onEditButtonClick: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    onToggleHideInsuranceNumber: () -> Unit,
    onDeleteHealthInsurance: () -> Unit,
    onDeleteDialogDismissed: () -> Unit,
    onResume: () -> Unit,
    showDismissAlertDialog: () -> Unit,
    keepBreachAlert: () -> Unit,
    onBreachAlertArchived: () -> Unit,
    onCallAction: () -> Unit,
    onMoreBtnClick: () -> Unit,
    onMoreDialogDismissed: () -> Unit,
    onEditButtonDialogDismissed: () -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
    onArchiveFailedDialogDismissed: () -> Unit,
    onDismissAction: () -> Unit = { /* No-op default */ },
    onNavigateEdit: (String, String) -> Unit = { _, _ -> /* No-op default */ },
    navigate: (InsuranceDetailsNavEvent) -> Unit,
) {
    // 1. Initial Side Effects
    LaunchedEffect(Unit) {
        // Because the key is `Unit`, this runs once when the screen first enters composition and
        // is not repeated on recomposition, even if the callback changes.
        onDismissAction()
    }

    with(uiState) {
        if (shouldOpenEdit) {
            // This call sits directly in composition, not in an effect. It repeats on every
            // recomposition while `shouldOpenEdit` stays true, so the handler is what must clear
            // the flag.
            onEditButtonClick()
        }
    }

    // 2. Events Collection
    event.CollectAsEffect { eventItem ->
        when (eventItem) {
            is InsuranceDetailsNavEvent.NavigateBack -> navigate(InsuranceDetailsNavEvent.NavigateBack)
            is InsuranceDetailsNavEvent.NavigateToEdit -> navigate(
                InsuranceDetailsNavEvent.NavigateToEdit(
                    insuranceType = eventItem.insuranceType,
                    insuranceNumber = eventItem.insuranceNumber,
                    insuranceNumberID = eventItem.insuranceNumberID,
                    isBreached = eventItem.isBreached,
                    breachProvider = eventItem.breachProvider
                )
            )

            else -> navigate(eventItem)
        }
    }

    // 3. Main Content
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppTopBar {
                // The top bar gets the same `navigate` callback as the event collector, so
                // navigation from either source reaches the caller through one path.
                DetailsTopBarContent(
                    uiState = uiState,
                    navigate = navigate,
                    onMoreBtnClick = onMoreBtnClick
                )
            }
        },
        bottomBar = {
            if (uiState.isBreached()) {
                // This box is composed only for a breached state. An unbreached screen has an
                // empty bottom bar and no dismiss button.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background)
                        .padding(
                            start = Dimens.bottomBarHorizontalPadding,
                            top = Dimens.contentPadding,
                            end = Dimens.bottomBarHorizontalPadding,
                            bottom = Dimens.bottomBarBottomPadding
                        )
                ) {
                    // Tapping this button only asks for the dismiss-alert dialog. The breach is
                    // archived later, through the sheet's callbacks.
                    PrimaryButton(
                        onClickAction = showDismissAlertDialog,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Dimens.buttonHeight)
                            .testTag("HealthInsuranceDetailsScreenDismissAlertButton"),
                    ) {
                        DismissAlertButtonLabel()
                    }
                }
                // This is called during composition of the bottom bar. The KPI event fires again
                // each time this lambda recomposes while the state is breached, not just once per
                // screen visit.
                sendThreatViewedKPIEvent(uiState)
            }
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Edit and delete taps are wrapped in fresh lambdas here, while the dismiss callback
            // below is passed as-is. Either way, the caller's callbacks receive the taps.
            HealthInsuranceHeader(
                uiState = uiState,
                onEditClick = { onEditButtonClick() },
                onDeleteClick = { onDeleteButtonClick() }
            )
            // The breach card's dismiss action reuses `showDismissAlertDialog`, so it and the
            // bottom-bar button open the same dialog.
            BreachAlertContent(
                uiState = uiState,
                onToggleHideInsuranceNumber = { onToggleHideInsuranceNumber() },
                onDismissClick = showDismissAlertDialog
            )
            MonitoringStatusSection()
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            if (uiState.isBreached()) {
                // This section only appears for a breached state. The matching spacer keeps the
                // gap only when the section is present.
                CallActionSection(onCallAction)
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            }
        }
    }

    // 4. Dialogs
    with(uiState) {
        // The delete dialog does not return early, so it can be composed together with any one of
        // the sheets below.
        if (showDeleteDialog) {
            // The name is copied into a local `val` so the null-or-empty check and its use read
            // the same value. For example, a null or empty name makes the title fall back to
            // `formatLastDigits(4, insuranceNumber)`.
            val name = insuranceName
            AppAlertDialog(
                titleTxtId = R.string.delete_health_insurance_alert_messages,
                titleTxt = if (name.isNullOrEmpty()) formatLastDigits(4, insuranceNumber) else name,
                testTag = "HealthInsuranceDetailsScreenDeleteDialog",
                positiveBtnTxtId = R.string.delete_alert_text,
                onPositiveBtnClick = onDeleteHealthInsurance,
                negativeBtnTxtId = R.string.cancel_alert_text,
                onDialogDismiss = onDeleteDialogDismissed
            )
        }

        // Each sheet or dialog below ends the composition of the screen early while it shows
        if (showBreachAlertSheet) {
            // With `skipPartiallyExpanded = true`, the sheet opens straight to full height and
            // never rests half-open.
            val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            BreachAlertBottomSheet(
                sheetState = bottomSheetState,
                onDialogDismiss = { isToClose ->
                    if (isToClose.not()) {
                        // Only a dismissal reported with `isToClose == false` keeps the alert; a
                        // `true` value does nothing here. The sheet's own dismiss-alert button
                        // also routes to `keepBreachAlert`, while its edit-expiration button
                        // archives the breach.
                        keepBreachAlert()
                    }
                },
                onDismissAlertButtonClick = keepBreachAlert,
                onEditExpirationBtnClick = onBreachAlertArchived,
                showDismissAlertDialog = showDismissAlertDialog,
                testTag = "HealthInsuranceDetailsScreen"
            )
            // The checks run in a fixed order of precedence: breach sheet, then more options, then
            // no network, then archive failed. Returning here also skips the lifecycle observer at
            // the end, so it is not part of the composition while this sheet is showing.
            return
        }

        if (showMoreDialog) {
            // The more-options sheet, like the breach sheet, treats only `isToClose == false` as a
            // dismissal to report.
            MoreOptionsBottomSheet(
                onDismissBtnClick = { isToClose ->
                    if (isToClose.not()) {
                        // Delete closes this sheet before requesting the delete dialog. That order
                        // lets the caller clear `showMoreDialog` first, so the delete dialog is
                        // not hidden behind the early return.
                        onMoreDialogDismissed()
                    }
                },
                onEditAction = {
                    onEditButtonDialogDismissed()
                },
                onDeleteAction = {
                    onMoreDialogDismissed()
                    onDeleteButtonClick()
                }
            )
            // Edit does not call `onMoreDialogDismissed`. It relies on
            // `onEditButtonDialogDismissed` to clear `showMoreDialog` and start the edit flow.
            return
        }

        if (showNoNetworkDialog) {
            // The title comes from a resource ID, while the body text is resolved here with
            // `stringResource`, so the message follows the current locale.
            AppAlertDialog(
                titleTxtId = R.string.att_common_need_network_title,
                titleTxt = stringResource(R.string.att_common_no_network_message),
                testTag = "HealthInsuranceDetailsScreenNoNetworkDialog",
                positiveBtnTxtId = R.string.network_feature_vpn_disconnect_go_to_settings,
                onPositiveBtnClick = { onOpenSettingsClicked() },
                negativeBtnTxtId = R.string.texts_feature_text_blocking_info_cancel_button,
                onDialogDismiss = { onShowNoNetworkDialogDismissed() }
            )
            // Returning here keeps the archive-failed sheet from stacking over the network dialog
            // when both flags are set.
            return
        }

        if (showArchiveFailedSheet) {
            // Each sheet remembers its own state only while its branch is composed. Reopening a
            // sheet therefore starts from a fresh, fully expanded state.
            val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // Both the sheet's dismiss and its alert action call the same callback, so any way of
            // closing the error clears the archive-failed flag through one handler.
            ErrorBottomSheet(
                lookupTypeName = "HealthInsuranceDetailsScreen",
                titleId = R.string.error_bottomsheet_failed_to_save_title,
                messageId = R.string.error_bottomsheet_failed_to_save_des,
                sheetState = bottomSheetState,
                onDialogDismiss = {
                    onArchiveFailedDialogDismissed()
                },
                dismissAlertAction = onArchiveFailedDialogDismissed,
            )
            // This is the last early return. Only when none of the four flags is set is the
            // lifecycle observer below reached.
            return
        }
    }

    // 5. Lifecycle Observer
    ObserveLifecycleEvents { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) onResume()
    }
}

/**
 * Draws the icon, title and, for an unbreached state only, the edit and delete buttons. The
 * buttons are enabled from loading and delete flags that the caller provides.
 */
@Composable
fun HealthInsuranceHeader(
    uiState: HealthInsuranceDetailsUiState,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // The title is looked up once and reused as the icon's content description and as the label of
    // both buttons.
    val title = stringResource(R.string.health_insurance)
    Spacer(modifier = Modifier.height(Dimens.spacingSmall))

    // The icon is centered inside a fixed-size, rounded gray container, so the container size and
    // the icon size are set on separate modifiers.
    Box(
        modifier = Modifier
            .size(Dimens.headerIconContainerSize)
            .clip(RoundedCornerShape(Dimens.contentPadding))
            .background(Color.Gray)
            .testTag("HealthInsuranceDetailsScreenHeaderIcon")
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_health_insurance),
            contentDescription = title,
            modifier = Modifier
                .size(Dimens.headerIconSize)
                .align(Alignment.Center)
        )
    }

    Spacer(modifier = Modifier.height(Dimens.spacingMedium))
    Text(
        text = title,
        modifier = Modifier.testTag("HealthInsuranceDetailsScreenTitle"),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
    )
    Spacer(modifier = Modifier.height(Dimens.titleBottomSpacing))

    // A breached entry shows no edit or delete buttons here. Actions for that state come from the
    // bottom bar, the breach card and the sheets.
    if (!uiState.isBreached()) {
        Row {
            // Edit is disabled while loading.
            SecondaryButton(
                onClickAction = onEditClick,
                modifier = Modifier
                    .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.buttonVerticalPadding)
                    .testTag("HealthInsuranceDetailsScreenEditButton"),
                isEnabled = !uiState.isLoading,
            ) {
                Text(text = title)
            }
            // Delete uses its own `isDeleteEnabled` flag and switches to the filled style while
            // loading.
            SecondaryButton(
                onClickAction = onDeleteClick,
                modifier = Modifier.testTag("HealthInsuranceDetailsScreenDeleteButton"),
                isEnabled = uiState.isDeleteEnabled,
                isFilled = uiState.isLoading,
            ) {
                Text(text = title)
            }
        }
    }
    Spacer(modifier = Modifier.height(Dimens.contentPadding))
}

/**
 * Shows the breach card, the heading and the two fix steps only for a breached state. The
 * insurance details card is always shown below them.
 */
@Composable
fun BreachAlertContent(
    uiState: HealthInsuranceDetailsUiState,
    onToggleHideInsuranceNumber: () -> Unit,
    onDismissClick: () -> Unit
) {
    Column {
        if (uiState.isBreached()) {
            // `breachSource` is passed as the format argument of the breach error string, so the
            // card names whichever source the state reports.
            BreachAlertCard(
                modifier = Modifier.padding(horizontal = Dimens.contentPadding),
                alertText = stringResource(
                    R.string.health_insurance_details_breach_error_text,
                    uiState.breachSource
                ),
                description = stringResource(R.string.health_insurance_details_breach_card_desc),
                onDismissClick = onDismissClick
            )

            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

            Text(
                text = stringResource(R.string.lets_fix_this_together),
                modifier = Modifier.padding(horizontal = Dimens.textHorizontalPadding),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Medium)
            )

            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

            // The two steps are plain text built from resources on each composition. Adding a step
            // means adding another `StepText` entry here.
            val steps = listOf(
                StepText.Plain(stringResource(R.string.health_insurance_details_alert_step1_msg)),
                StepText.Plain(stringResource(R.string.health_insurance_details_alert_step2_msg))
            )

            StepsList(
                steps = steps,
                screenName = "HealthInsuranceDetailsScreen",
                modifier = Modifier.padding(horizontal = Dimens.contentPadding)
            )
        }

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // The details card sits outside the breach check, so the insurance details and the
        // hide-number toggle are available whether or not a breach exists.
        InfoCard(
            modifier = Modifier.padding(Dimens.contentPadding)
        ) {
            InsuranceDetailsCardContent(
                uiState = uiState,
                onToggleHideInsuranceNumber = onToggleHideInsuranceNumber
            )
        }
    }
}

/**
 * Shows a single static monitoring status row. It reads no UI state, so it looks the same for
 * breached and unbreached entries.
 */
@Composable
fun MonitoringStatusSection() {
    Spacer(modifier = Modifier.height(Dimens.titleBottomSpacing))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.statusStartPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall, Alignment.Top)
    ) {
        // The status row always shows the check icon and the monitoring section title; neither
        // depends on state.
        StatusItem(
            testTag = "HealthInsuranceDetailsScreenMonitoringStatus",
            leadingIconId = R.drawable.ic_check_black,
            statusText = stringResource(R.string.identity_monitoring_feature_section_title),
        )
    }
}
