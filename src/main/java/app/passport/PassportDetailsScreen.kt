/*
 * Draws the detail screen for one stored passport from a single PassportDetailsState and sends
 * every user action to callbacks supplied by the caller. Besides the scroll state and the sheet
 * states it keeps no state of its own. The layout is an app bar, a scrolling column of cards and,
 * while the state reports a breach GUID, a dismiss button at the bottom plus a breach card, fix
 * steps and a help section. After that layout, at most one dialog or bottom sheet is drawn, picked
 * by the first true flag in a fixed order. The caller moves through each flow by changing those
 * flags in the state, which recomposes the screen.
 */
package app.passport

import alerts.showAlertDialog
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import app.resources.getString2
import app.resources.stringResource2
import app.text.maskExceptLast
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar
import app.ui2.BreachErrorCard
import app.ui2.DetailsCard
import app.ui2.Dimens
import app.ui2.DismissBreachAlertBottomSheet
import app.ui2.EditDeleteBottomSheet
import app.ui2.ErrorBottomSheet
import app.ui2.MivaLorCard as InfoCard
import app.ui2.LocalExtendedColors as LocalCustomColorsPalette
import app.ui2.NeedHelpSection
import androidx.compose.material3.HorizontalDivider as SectionDivider
import app.ui2.SectionTitle
import app.ui2.StepItem
import app.ui2.StepItemList
import app.ui2.StyledButton
import app.ui2.withHorizontalPadding as screenPadding
import com.att.mobilesecurity.R

/**
 * Every action is passed in as a callback, so the screen only shows state and reports clicks.
 * onLoad and onFieldChanged default to no-ops, so a caller may leave them out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongMethod", "ComplexMethod")
fun PassportDetailsScreen(
    uiState: PassportDetailsState,
    sendThreatViewedKPIEvent: (PassportDetailsState) -> Unit,
    onUpClick: () -> Unit,
    onEditClick: () -> Unit,
    onDelete: () -> Unit,
    showDeleteDialog: () -> Unit,
    onDeleteDismissed: () -> Unit,
    showDismissAlertDialog: () -> Unit,
    onCallAction: () -> Unit,
    keepBreachAlert: () -> Unit,
    onBreachAlertDismissed: () -> Unit,
    onMoreBtnClick: () -> Unit,
    onMoreDialogDismissed: () -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
    onArchiveFailedDialogDismissed: () -> Unit,
    onPassportNumberVisibilityChange: () -> Unit,
    modifier: Modifier = Modifier,
    onLoad: () -> Unit = { },
    onFieldChanged: (String, String) -> Unit = { _, _ -> }
) {
    // Keyed on Unit, so onLoad runs once when the screen enters composition and not on each
    // recomposition caused by a new uiState.
    LaunchedEffect(Unit) {
        onLoad()
    }
    AppBarWithOptionalSpacer(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                content = {
                    PassportDetailsTopBarActions(
                        uiState = uiState,
                        onUpClick = onUpClick,
                        onMoreBtnClick = onMoreBtnClick,
                    )
                },
            )
        },
        bottomBar = {
            if (uiState.hasBreachGuid()) {
                // The bottom bar has content only when hasBreachGuid is true. Its button and the
                // breach card below both call showDismissAlertDialog, so both start the same
                // dismiss flow.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface, RectangleShape)
                        .padding(
                            start = Dimens.bottomBarHorizontalPadding,
                            top = Dimens.defaultPadding,
                            end = Dimens.bottomBarHorizontalPadding,
                            bottom = Dimens.bottomBarBottomPadding,
                        ),
                ) {
                    StyledButton(
                        onClick = showDismissAlertDialog,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Dimens.buttonHeight)
                            .testTag("PassportDetailsScreenDismissAlertButton"),
                        content = {
                            Text(text = getString2(R.string.dismiss_alert_button_text))
                        },
                    )
                }

                // Reported whenever the breach alert bar is composed.
                sendThreatViewedKPIEvent(uiState)
            }
        },
        containerColor = MaterialTheme.colorScheme.background,
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState()),
            ) {
                // The card's edit, delete and field-change callbacks are passed through unchanged.
                // Field edits reach onFieldChanged as two strings and are not handled here.
                DetailsCard(
                    iconRes = R.drawable.ic_passport_plane,
                    title = getString2(R.string.passport_title),
                    testTag = "PassportDetailsScreen",
                    modifier = Modifier.fillMaxWidth().screenPadding(),
                    content = {
                        PassportDetailsFields(
                            uiState = uiState,
                            onFieldChanged = onFieldChanged,
                            onEditClick = onEditClick,
                            showDeleteDialog = showDeleteDialog,
                        )
                    },
                )
                SectionDivider()
                // This uses the same hasBreachGuid check as the bottom bar, so the breach card,
                // heading and steps appear and disappear together with the dismiss button.
                if (uiState.hasBreachGuid()) {
                    // breachLastTime is the only format argument given to the breach title string.
                    BreachErrorCard(
                        modifier = Modifier.padding(horizontal = Dimens.defaultPadding),
                        title = stringResource2(
                            R.string.passport_details_breach_error_text,
                            arrayOf(uiState.breachLastTime)
                        ),
                        description = getString2(R.string.passport_details_breach_card_desc),
                        onClick = showDismissAlertDialog,
                    )
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                    Text(
                        text = getString2(R.string.lets_fix_this_together),
                        modifier = Modifier.padding(horizontal = Dimens.headingHorizontalPadding),
                        color = LocalCustomColorsPalette.current.primaryText,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                    )
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                    // The step list is fixed at two text items. Nothing in uiState changes its
                    // length or text.
                    StepItemList(
                        items = listOf(
                            StepItem.TextItem(getString2(R.string.passport_breach_alert_step1_msg)),
                            StepItem.TextItem(getString2(R.string.passport_breach_alert_step2_msg)),
                        ),
                        testTag = "PassportDetailsScreen",
                        modifier = Modifier.padding(horizontal = Dimens.defaultPadding),
                    )
                }
                // This spacer sits outside the breach block, so the info card keeps the same gap
                // above it whether or not the breach section is shown.
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                // The visibility toggle is passed to PassportInfoContent, which reads uiState to
                // decide how the passport number is shown. This screen only forwards the click.
                InfoCard(
                    modifier = Modifier.fillMaxWidth().screenPadding(),
                    content = {
                        PassportInfoContent(
                            uiState = uiState,
                            onEditClick = onEditClick,
                            onPassportNumberVisibilityChange = onPassportNumberVisibilityChange,
                        )
                    },
                )
                SectionDivider()
                SectionTitle(
                    modifier = Modifier.fillMaxWidth().screenPadding(),
                    title = getString2(R.string.identity_monitoring),
                    testTag = "PassportDetailsScreenPriteNo",
                )
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                // The help section, with its call action, appears only while a breach GUID is
                // present, the same as the other breach parts.
                if (uiState.hasBreachGuid()) {
                    NeedHelpSection(onCallAction)
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                }
                SectionDivider()
            }
        },
    )
    // when stops at the first true flag, so the order sets priority. For example, if
    // showDeleteConfirmationDialog and showNoNetwork are both true, only the delete dialog is
    // drawn. The no-network dialog shows only after the flags above it are cleared.
    when {
        uiState.showDeleteConfirmationDialog -> {
            // The dialog message is the passport number after maskExceptLast with 4, not the raw
            // number. It is computed on each recomposition while this branch is active.
            val stateMessage = maskExceptLast(4, uiState.passportNumber)
            showAlertDialog(
                title = R.string.delete_passport_alert_title,
                message = stateMessage,
                contentTestTag = "PassportDetailsScreenDeleteDialog",
                positiveButtonText = R.string.delete_alert_text,
                onPositiveButtonClick = onDelete,
                negativeButtonText = R.string.cancel_alert_text,
                onNegativeButtonClick = onDeleteDismissed,
            )
        }

        uiState.showDismissBreachAlertDialog -> {
            // skipPartiallyExpanded = true makes the sheet open fully. The state is remembered
            // only while this branch is composed, so each new showing starts with a fresh sheet
            // state.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            DismissBreachAlertBottomSheet(
                sheetState = sheetState,
                onDismissRequest = {
                    if (!it) {
                        // keepBreachAlert runs only when the Boolean passed to onDismissRequest is
                        // false. A true value does nothing here, so the flag stays as the state
                        // has it. The explicit keep action calls the same callback.
                        keepBreachAlert()
                    }
                },
                onKeepAlert = keepBreachAlert,
                onDismissAlert = onBreachAlertDismissed,
                isDismissInProgress = uiState.isDismissedBreachProgress,
                testTag = "PassportDetailsScreenShowDismissAlert",
            )
        }

        uiState.showArchiveFailedDrawer -> {
            // Both dismissing the sheet and its primary button call
            // onArchiveFailedDialogDismissed, so either way the caller can clear
            // showArchiveFailedDrawer.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ErrorBottomSheet(
                testTag = "PassportDetailsScreen",
                title = R.string.error_bottomsheet_failed_to_save_title,
                errorMessage = R.string.error_bottomsheet_failed_to_save_des,
                sheetState = sheetState,
                onDismiss = {
                    onArchiveFailedDialogDismissed()
                },
                onPrimaryCTA = onArchiveFailedDialogDismissed,
            )
        }

        uiState.showMoreButtonDialog -> {
            // Edit and delete first call onMoreDialogDismissed and then start their own flow. For
            // delete, this clears the more flag before the delete confirmation takes over, so the
            // sheet does not come back after that dialog closes.
            EditDeleteBottomSheet(
                onDismiss = {
                    if (!it) {
                        // As with the breach sheet, a true Boolean from the sheet skips
                        // onMoreDialogDismissed, so only a false value closes it through the
                        // caller.
                        onMoreDialogDismissed()
                    }
                },
                onEditClick = {
                    onMoreDialogDismissed()
                    onEditClick()
                },
                onDeleteClick = {
                    onMoreDialogDismissed()
                    showDeleteDialog()
                },
            )
        }

        // The no-network dialog has the lowest priority. The positive button goes to
        // onOpenSettingsClicked and the negative button to onShowNoNetworkDialogDismissed, and it
        // is drawn only when no flag above it is true.
        uiState.showNoNetwork -> {
            showAlertDialog(
                title = R.string.att_common_need_network_title,
                message = getString2(R.string.att_common_no_network_message),
                contentTestTag = "PassportDetailsScreenNoNetworkDialog",
                positiveButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
                onPositiveButtonClick = { onOpenSettingsClicked() },
                negativeButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
                onNegativeButtonClick = { onShowNoNetworkDialogDismissed() },
            )
        }
    }
}
