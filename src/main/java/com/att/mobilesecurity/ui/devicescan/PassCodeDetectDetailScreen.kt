/*
 * Builds the detail screen for a passcode-not-set alert and the two bottom-sheet drawers it can
 * open, reporting screen and interaction events through callbacks. PassCodeDetectDetailScreen
 * keeps one boolean state for the dismiss-confirmation sheet and one for the fix-now sheet, and
 * both sheets share a single modal sheet state. The fix-now button sets the second flag, and
 * RootAccessDetailListContent is handed the first flag's MutableState so it can change it. The
 * screen leaves only through navigate: the back arrow and the fix-now sheet's settings button go
 * to CompleteState, while confirming dismissal goes to IdleState.
 */
package com.att.mobilesecurity.ui.devicescan

import app.account.UiElementType
import app.account.UserAction2 as UserAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.att.mobilesecurity.R
import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import components.ActiveArmorPreviewSurface
import app.ui2.AppScaffold as ActiveArmorScaffold
import app.ui2.AppTopBar as ActiveArmorTopAppBar
import components.DacItemList
import app.ui2.Dimens
import components.DismissAlertBottomSheet
import ui.common.annotatedStringResource
import kotlinx.coroutines.yield

/**
 * The event callbacks default to the no-op objects, so callers such as the preview may omit them.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun PassCodeDetectDetailScreen(
    sendPasscodeDetectionSeenEvent: () -> Unit,
    date: String,
    navigate: (DeviceScanState) -> Unit,
    modifier: Modifier = Modifier,
    onShown: () -> Unit = NoOpAction,
    onScreenDrawerEvent: (String) -> Unit = IgnoreStringAction,
    onUiInteractionEvent: (String, String, String, String?) -> Unit = IgnoreFourStringsAction,
) {

    // While true, DismissAlertBottomSheet is composed; the keep and dismiss buttons reset it to
    // false, and onClose writes back whatever Boolean it receives.
    val dismissAlertDialog = remember { mutableStateOf(false) }
    // Set to true by the fix-now button; cleared by the sheet's dismissAlert, or set to the
    // Boolean passed to closeBottomSheet.
    val showFixNowDrawer = remember { mutableStateOf(false) }
    // Both sheets use this one state; skipPartiallyExpanded = true makes the sheet open straight
    // to full height with no half-expanded stop.
    val fixNowSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Keyed on Unit, so it runs once when the screen enters composition, not on recomposition;
    // yield suspends between the two calls so other pending coroutines may run after onShown and
    // before the seen event is sent.
    LaunchedEffect(Unit) {
        onShown()
        yield()
        sendPasscodeDetectionSeenEvent()
    }

    if (dismissAlertDialog.value) {
        onScreenDrawerEvent("dismiss passcode not set alert confirmation prompt")
        // The close X reports the literal string "null" as its element label, and fromScreen
        // reuses the same screen name as the test tags.
        DismissAlertBottomSheet(
            sheetState = fixNowSheetState,
            onClose = {
                onUiInteractionEvent(
                    UiElementType.CLOSE_X.type,
                    "null",
                    UserAction.CLOSE_DRAWER.value,
                    "dismiss passcode not set alert confirmation prompt drawer"
                )
                dismissAlertDialog.value = it
            },
            ksButtonClick = {
                onUiInteractionEvent(
                    UiElementType.BUTTON.type,
                    "Keep alert",
                    UserAction.CLOSE_DRAWER.value,
                    "dismiss passcode not set alert confirmation prompt drawer"
                )
                dismissAlertDialog.value = false
            },
            dsButtonClick = {
                onUiInteractionEvent(
                    UiElementType.BUTTON.type,
                    "Dismiss alert",
                    UserAction.DISMISS_ALERT.value,
                    "dismiss passcode not set alert confirmation prompt drawer"
                )
                dismissAlertDialog.value = false
                navigate(DeviceScanState.IdleState.INSTANCE)
            },
            fromScreen = "RootAccessDetectDetailScreen",
        )
    }

    // The sheet's own dismiss request passes false to closeBottomSheet, which hides it;
    // dismissAlert hides it and navigates to CompleteState.
    if (showFixNowDrawer.value) {
        PassCodeRootAccessDetectionFixNowBottomSheet(
            sheetState = fixNowSheetState,
            closeBottomSheet = { shouldClose ->
                showFixNowDrawer.value = shouldClose
            },
            dismissAlert = {
                showFixNowDrawer.value = false
                navigate(DeviceScanState.CompleteState.INSTANCE)
            },
            onScreenDrawerEvent = onScreenDrawerEvent,
            onUiInteractionEvent = onUiInteractionEvent
        )
    }

    // The test tags on this screen and its sheet are the hooks for UI tests, so renaming them
    // breaks those lookups.
    ActiveArmorScaffold(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .testTag("RootAccessDetectDetailScreen"),
        topBar = {
            ActiveArmorTopAppBar(
                navigationIcon = {
                    IconButton(onClick = { navigate(DeviceScanState.CompleteState.INSTANCE) }) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .consumeWindowInsets(innerPadding)
                .padding(
                    top = innerPadding.calculateTopPadding(),
                    bottom = innerPadding.calculateBottomPadding()
                )
        ) {
            // weight(1f) gives the list all height left over in the Column, which keeps the
            // fix-now button area pinned below it instead of scrolling away.
            LazyColumn(
                modifier = Modifier
                    .padding(
                        start = Dimens.contentHorizontalPadding,
                        end = Dimens.contentHorizontalPadding,
                        bottom = Dimens.contentBottomPadding
                    )
                    .weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // Receives the LazyListScope so it can add items itself, plus the dismiss flag's
                // state so content inside the list can open the dismiss sheet.
                RootAccessDetailListContent(
                    this, date, dismissAlertDialog
                )
            }
            // Bottom area holding the fix-now button
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface, RectangleShape)
                    .fillMaxWidth()
            ) {
                // The click opens the fix-now drawer first and then reports the tap; the two
                // padding calls stack, vertical spacing applied outside the horizontal inset.
                ActiveArmorButton(
                    onClick = {
                        showFixNowDrawer.value = true
                        onUiInteractionEvent(
                            UiElementType.BUTTON.type,
                            ActionButton.ACTION_FIX_NOW.value,
                            UserAction.OPEN_OS_SETTINGS.value,
                            "passcode not set alert"
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("RootAccessDetectDetailScreen_button")
                        .padding(top = Dimens.buttonTopPadding, bottom = Dimens.buttonBottomPadding)
                        .padding(horizontal = Dimens.buttonHorizontalPadding),
                    content = {
                        Text(text = stringResource(R.string.passcode_detect_fix_now_btn))
                    }
                )
            }
        }
    }
}

/**
 * Shows the passcode setup steps as a modal sheet whose visibility is owned by the caller through
 * closeBottomSheet and dismissAlert.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PassCodeRootAccessDetectionFixNowBottomSheet(
    sheetState: SheetState,
    closeBottomSheet: (Boolean) -> Unit,
    dismissAlert: () -> Unit,
    onScreenDrawerEvent: (String) -> Unit,
    onUiInteractionEvent: (String, String, String, String?) -> Unit,
) {
    // Fires once each time the sheet enters composition; since the parent removes it when its flag
    // goes false, reopening the drawer reports the event again.
    LaunchedEffect(Unit) {
        onScreenDrawerEvent("passcode setup instructions")
    }
    // Setup steps shown in the drawer
    val dacItems = listOf(
        annotatedStringResource(R.string.open_device_settings_html_format),
        annotatedStringResource(R.string.passcode_detect_fix_now_btmsht_second_progress_msg),
        annotatedStringResource(R.string.passcode_detect_fix_now_btmsht_third_progress_msg),
        annotatedStringResource(R.string.passcode_detect_fix_now_btmsht_four_progress_msg),
        annotatedStringResource(R.string.passcode_detect_fix_now_btmsht_five_progress_msg)

    )
    // Dismissal first clears the parent's flag by passing false, then reports the close-X
    // interaction.
    ActiveArmorModalBottomSheet(
        onDismissRequest = {
            closeBottomSheet(false)
            onUiInteractionEvent(
                UiElementType.CLOSE_X.type,
                "null",
                UserAction.CLOSE_DRAWER.value,
                "passcode setup instructions drawer"
            )
        },
        testTag = "RootAccessDetectDetailScreenfix_bottom_sheet",
        modifier = Modifier,
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = Dimens.sheetHorizontalPadding)
        ) {
            Text(
                text = stringResource(R.string.passcode_detect_fix_now_btmsht_title),
                modifier = Modifier
                    .testTag("RootAccessDetectDetailScreenfix_bottom_sheet_title"),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(Dimens.sheetTextSpacing))
            // Description uses onSurfaceVariant so it reads as secondary to the titleLarge heading
            // above.
            Text(
                text = stringResource(R.string.passcode_detect_fix_now_btmsht_desc),
                modifier = Modifier
                    .testTag("RootAccessDetectDetailScreenfix_bottom_sheet_description"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.height(Dimens.sheetTextSpacing))
            // Renders the five annotated step strings in list order, tagged with the same parent
            // screen name as the rest of the screen.
            DacItemList(
                dacItem = dacItems,
                parentScreenName = "RootAccessDetectDetailScreen"
            )
            Spacer(modifier = Modifier.height(Dimens.sheetHorizontalPadding))
            // Only reports the tap and calls dismissAlert; in the parent that hides the sheet and
            // navigates to CompleteState.
            ActiveArmorButton(
                onClick = {
                    onUiInteractionEvent(
                        UiElementType.BUTTON.type,
                        "Open settings",
                        UserAction.OPEN_OS_SETTINGS.value,
                        "passcode setup instructions drawer"
                    )
                    dismissAlert()
                },
                modifier = Modifier
                    .height(Dimens.buttonHeight)
                    .fillMaxWidth()
                    .testTag("RootAccessDetectDetailScreenfix_bottom_sheet_button_first"),
                content = {
                    Text(text = stringResource(R.string.passcode_detect_fix_now_btmsht_btn))
                }
            )
            // Bottom gap so the button does not sit flush against the sheet's lower edge.
            Spacer(modifier = Modifier.height(Dimens.buttonBottomPadding))
        }
    }
}

/**
 * PreviewLightDark renders this twice, in light and dark themes, with an empty date and callbacks
 * that do nothing.
 */
@Composable
@PreviewLightDark
fun PassCodeDetectDetailPreview() {
    ActiveArmorPreviewSurface(
        content = {
            PassCodeDetectDetailScreen(
                sendPasscodeDetectionSeenEvent = {},
                date = "",
                navigate = {}
            )
        }
    )
}
