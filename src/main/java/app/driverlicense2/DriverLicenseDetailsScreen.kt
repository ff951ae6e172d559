/*
 * Renders the driver license details screen in Compose from a DriverLicenseDetailsUiState. Every
 * user action is reported through callbacks, so all state changes happen in the caller.
 * DriverLicenseDetailsScreen builds the scaffold and, depending on state flags, at most one dialog
 * or bottom sheet. It hands the header, the body (breach guidance plus license card) and the
 * monitoring row to the three other composables. Navigation reaches navigate two ways: items
 * collected from the event stream, and direct back-button clicks. The result of isBreached
 * switches the dismiss bar, breach card, call section and header buttons together.
 */
package app.driverlicense2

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
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle

import com.att.mobilesecurity.R

import com.peltara.shaded.slf4j.Logger

import composeutils.CollectEvents
import composeutils.OnLifecycleEvent
import composeutils.showAlertDialog

import app.ui2.AlertBottomSheet
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.BreachErrorContent
import designsystem.CallActionSection
import app.ui2.MivaLorCard as ContentCard
import app.ui2.Dimens
import app.ui2.EditDeleteBottomSheet
import app.ui2.ErrorBottomSheet
import app.ui2.IconTitleMessage
import designsystem.LoadingIndicator
import app.ui2.LocalExtendedColors as LocalCustomColorsPalette
import app.ui2.PrimaryButton
import designsystem.SecretField
import app.ui2.StepItem
import designsystem.StepsSection
import app.ui2.TintedButton

import textutils.formatLastDigits

import vt0.a1_2

import com.peltara.shaded.slf4j.LoggerFactory

private val logger: Logger = LoggerFactory.getLogger("DriverLicenseDetailsScreen")

/**
 * Holds no state of its own: it only reads uiState and calls back, so nothing on screen changes
 * until the caller supplies a new uiState. onInitialLaunch and onTrackEvent default to no-ops, so
 * callers may leave them out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DriverLicenseDetailsScreen(
    uiState: DriverLicenseDetailsUiState,
    sendThreatViewedKPIEvent: (DriverLicenseDetailsUiState) -> Unit,
    event: a1_2<DriverLicenseDetailsEvent>,
    onEditButtonClick: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    onToggleHideLicenseNumber: () -> Unit,
    onDeleteDriverLicense: () -> Unit,
    onDeleteDialogDismissed: () -> Unit,
    onResume: () -> Unit,
    showDismissAlertDialog: () -> Unit,
    keepBreachAlert: () -> Unit,
    onBreachAlertDismissed: () -> Unit,
    onCallAction: () -> Unit,
    onMoreBtnClick: () -> Unit,
    onMoreDialogDismissed: () -> Unit,
    onEditButtonDialogDismissed: () -> Unit,
    onArchiveFailedDialogDismissed: () -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
    onInitialLaunch: () -> Unit = {},
    onTrackEvent: (String, String) -> Unit = { _, _ -> },
    navigate: (DriverLicenseDetailsEvent) -> Unit
) {
    // Keyed on Unit, the effect runs once when the screen enters composition and is not restarted
    // by recomposition. Leaving composition and coming back runs it again.
    LaunchedEffect(Unit) { onInitialLaunch() }
    // This check sits directly in the composable body. onEditButtonClick therefore runs on every
    // composition pass in which the flag is true, not once per change, so repeated calls stop only
    // when the caller clears the flag.
    if (uiState.onEditButtonDialogDismissed) onEditButtonClick()
    // Each item from the event stream is passed unchanged to navigate, the same sink the back
    // button uses.
    CollectEvents(event) { navigate(it) }
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            AppTopBar(content = {
                IconButton(onClick = { navigate(DriverLicenseDetailsEvent.NavigateBack) }) {
                    // The back arrow calls navigate directly with NavigateBack rather than going
                    // through the event stream. Both icons pass a null contentDescription.
                    Icon(painter = painterResource(R.drawable.ic_arrow_back), contentDescription = null)
                }
                IconButton(onClick = onMoreBtnClick) {
                    Icon(painter = painterResource(R.drawable.ic_more), contentDescription = null)
                }
            })
        },
        bottomBar = {
            if (uiState.isBreached()) {
                // The dismiss bar exists only while breached; otherwise the bottom bar slot
                // composes nothing.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(
                            start = Dimens.bottomBarHorizontalPadding,
                            top = Dimens.spacingMedium,
                            end = Dimens.bottomBarHorizontalPadding,
                            bottom = Dimens.bottomBarBottomPadding
                        )
                ) {
                    PrimaryButton(
                        onClick = showDismissAlertDialog,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Dimens.buttonHeight)
                            .testTag("DriverLicenseDetailsScreenDismissAlertButton"),
                    ) {
                        Text(text = stringResource(R.string.dismiss_alert_button_text))
                    }
                }
                // This call is made during the bottom bar's composition, so the KPI callback fires
                // each time this slot composes while breached, receiving the current uiState.
                // Repeated calls reach the callback unfiltered.
                sendThreatViewedKPIEvent(uiState)
            }
        },
        content = { innerPadding ->
            if (uiState.showProgress) {
                // While showProgress is true, the whole body, including header, monitoring row and
                // call section, is replaced by the loading indicator.
                LoadingIndicator()
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The tracking event is sent before the action callback, with the screen name
                    // as the first argument and the button name as the second.
                    DriverLicenseHeader(
                        uiState,
                        onEdit = {
                            onTrackEvent("DriverLicenseDetailsScreen", "EditButton")
                            onEditButtonClick()
                        },
                        onDelete = {
                            onTrackEvent("DriverLicenseDetailsScreen", "DeleteButton")
                            onDeleteButtonClick()
                        }
                    )
                    // The body's own edit and dismiss actions are wired to the raw callbacks, so
                    // they skip the onTrackEvent call that the header buttons make.
                    DriverLicenseDetailsBody(uiState, onToggleHideLicenseNumber, showDismissAlertDialog, onEditButtonClick)
                    MonitoringStatusSection()
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                    // The call action section and its trailing spacer appear only while breached,
                    // matching the dismiss bar.
                    if (uiState.isBreached()) {
                        CallActionSection(onCallAction)
                        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                    }
                }
            }
        })
    // Only one dialog or sheet is shown at a time; the resume observer is registered only when none is shown.
    when {
        // Branches are tested top to bottom and only the first true flag is rendered. For example,
        // with showDeleteDialog and showNoNetwork both true, only the delete dialog appears until
        // the caller clears showDeleteDialog.
        uiState.showDeleteDialog -> {
            // Passes 4 and the license number to formatLastDigits; the string it returns becomes
            // the dialog message, while title and button texts come from fixed resources.
            val message = formatLastDigits(4, uiState.licenseNumber)
            showAlertDialog(
                title = R.string.delete_driver_license_alert_message,
                message = message,
                testTag = "DriverLicenseDetailsScreenDeleteDialog",
                confirm = R.string.delete_alert_text,
                onConfirm = onDeleteDriverLicense,
                cancel = R.string.cancel_alert_text,
                onDismiss = onDeleteDialogDismissed,
            )
        }
        uiState.showDismissBreachAlertDialog -> {
            // skipPartiallyExpanded = true makes the sheet open straight to full height. The state
            // is remembered only while this branch stays selected, so a later reopening starts
            // from a new state.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // keepBreachAlert serves as the keep action and, when the sheet reports false to
            // onDismiss, as the dismissal handler too. onAction is the only path to
            // onBreachAlertDismissed. flagged carries isBreachDismissedProgress.
            AlertBottomSheet(
                sheetState = sheetState,
                onDismiss = { if (!it) keepBreachAlert() },
                onKeep = keepBreachAlert,
                onAction = onBreachAlertDismissed,
                flagged = uiState.isBreachDismissedProgress,
                testTag = "DriverLicenseDetailsScreen",
            )
        }
        uiState.showArchiveFailedDrawer -> {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // Both dismissing and retrying call onArchiveFailedDialogDismissed, so the sheet has
            // no retry path separate from closing it.
            ErrorBottomSheet(
                testTag = "DriverLicenseDetailsScreen",
                title = R.string.error_bottomsheet_failed_to_save_title,
                message = R.string.error_bottomsheet_failed_to_save_des,
                sheetState = sheetState,
                onDismiss = { onArchiveFailedDialogDismissed() },
                onRetry = onArchiveFailedDialogDismissed
            )
        }
        // Closing the sheet calls onMoreDialogDismissed only when the sheet reports false. Edit
        // calls only onEditButtonDialogDismissed. Delete first calls onMoreDialogDismissed and
        // then onDeleteButtonClick, in that order.
        uiState.showMoreButtonDialog -> EditDeleteBottomSheet(
            onDismiss = { if (!it) onMoreDialogDismissed() },
            onEdit = { onEditButtonDialogDismissed() },
            onDelete = { onMoreDialogDismissed(); onDeleteButtonClick() }
        )
        uiState.showNoNetwork -> {
            val message = stringResource(R.string.att_common_no_network_message)
            // Confirm calls onOpenSettingsClicked; cancel and other dismissals both go to
            // onShowNoNetworkDialogDismissed.
            showAlertDialog(
                title = R.string.att_common_need_network_title,
                message = message,
                testTag = "DriverLicenseDetailsScreenNoNetworkDialog",
                confirm = R.string.network_feature_vpn_disconnect_go_to_settings,
                onConfirm = { onOpenSettingsClicked() },
                cancel = R.string.texts_feature_text_blocking_info_cancel_button,
                onDismiss = { onShowNoNetworkDialogDismissed() },
            )
        }
        else -> OnLifecycleEvent { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) onResume()
        }
    }
}

/**
 * Lays out breach guidance above the license card; when not breached, only a spacer and the card
 * remain.
 */
@Composable
fun DriverLicenseDetailsBody(
    uiState: DriverLicenseDetailsUiState,
    onToggleHideLicenseNumber: () -> Unit,
    showDismissAlertDialog: () -> Unit,
    onEditButtonClick: () -> Unit
) {
    Column(modifier = Modifier) {
        if (uiState.isBreached()) {
            // breachGuid is formatted into the card title resource. Tapping the card opens the
            // same dismiss flow as the bottom bar button.
            val text = stringResource(R.string.driver_license_details_breach_card_error_text, uiState.breachGuid)
            val description = stringResource(R.string.driver_license_details_breach_card_desc)
            BreachErrorContent(
                modifier = Modifier.padding(horizontal = Dimens.spacingMedium),
                title = text,
                description = description,
                onClick = showDismissAlertDialog
            )
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            Text(
                text = stringResource(R.string.lets_fix_this_together),
                modifier = Modifier.padding(horizontal = Dimens.textHorizontalPadding),
                color = LocalCustomColorsPalette.current.textPrimary,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
            )
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            // Both steps are plain text items, shown in the order step1 then step2.
            val bullets = listOf(
                StepItem.TextItem(stringResource(R.string.driver_license_breach_alert_step1_msg)),
                StepItem.TextItem(stringResource(R.string.driver_license_breach_alert_step2_msg))
            )
            StepsSection(
                steps = bullets,
                testTag = "DriverLicenseDetailsScreen",
                modifier = Modifier.padding(horizontal = Dimens.spacingMedium)
            )
        }
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        ContentCard(modifier = Modifier.padding(horizontal = Dimens.spacingMedium)) {
            // SecretField receives the full licenseNumber, and a visibility toggle only calls
            // back, so this composable keeps no hidden-or-shown state of its own. Its edit action
            // calls onEditButtonClick directly.
            SecretField(
                value = uiState.licenseNumber,
                onToggleVisibility = onToggleHideLicenseNumber,
                onEdit = onEditButtonClick,
            )
        }
    }
}

/**
 * Emits its pieces straight into the caller's Column and relies on that column's horizontal
 * centering. deleteQuaternaryButtonText holds the driver license title string and is used both as
 * the heading and as the argument to the Edit and Delete labels.
 */
@Composable
fun DriverLicenseHeader(uiState: DriverLicenseDetailsUiState, onEdit: () -> Unit, onDelete: () -> Unit) {
    val deleteQuaternaryButtonText = stringResource(R.string.driver_license_title)
    Spacer(modifier = Modifier.height(Dimens.itemSpacing))
    Box(
        modifier = Modifier
            .size(Dimens.headerIconContainerSize)
            .clip(RoundedCornerShape(Dimens.spacingMedium))
            .background(Color.White)
            .testTag("DriverLicenseDetailsScreenHeaderIcon")
    ) {
        Image(
            painter = painterResource(R.drawable.ic_driver_license),
            contentDescription = "",
            modifier = Modifier
                .size(Dimens.headerIconSize)
                .align(Alignment.Center)
        )
    }
    Spacer(modifier = Modifier.height(Dimens.elementSpacing))
    Text(
        text = deleteQuaternaryButtonText,
        modifier = Modifier.testTag("DriverLicenseDetailsScreenTitle"),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
    )
    Spacer(modifier = Modifier.height(Dimens.titleBottomSpacing))
    // Edit and Delete are hidden while breached; in that state the bottom bar's dismiss button and
    // the call section take their place.
    if (!uiState.isBreached()) {
        Row {
            // Edit is disabled while isDeleteProgress is true. Delete uses its own
            // deleteButtonEnabled flag and receives isDeleteProgress as isLoading, so the two
            // buttons can be in different states at once.
            TintedButton(
                onClick = onEdit,
                modifier = Modifier
                    .padding(horizontal = Dimens.elementSpacing, vertical = Dimens.buttonVerticalPadding)
                    .testTag("DriverLicenseDetailsScreenEditButton"),
                enabled = !uiState.isDeleteProgress
            ) {
                Text(text = stringResource(R.string.edit_button_text, deleteQuaternaryButtonText))
            }
            TintedButton(
                onClick = onDelete,
                modifier = Modifier.testTag("DriverLicenseDetailsScreenDeleteButton"),
                enabled = uiState.deleteButtonEnabled,
                isLoading = uiState.isDeleteProgress
            ) {
                Text(text = stringResource(R.string.delete_button_text, deleteQuaternaryButtonText))
            }
        }
    }
    Spacer(modifier = Modifier.height(Dimens.spacingMedium))
}

/**
 * Shows a fixed monitoring row with a check icon and the section title. It reads no state, so it
 * looks the same whether or not the license is breached or loading has finished.
 */
@Composable
fun MonitoringStatusSection() {
    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.sectionStartPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.Top),
    ) {
        IconTitleMessage(
            testTag = "DriverLicenseDetailsScreenMonitoringStatus",
            icon = R.drawable.ic_check_black,
            title = stringResource(R.string.identity_monitoring_feature_section_title)
        )
    }
}
