/*
 * Renders the root access alert's detail screen, its dismiss banner and a preview. Two remembered
 * flags decide which bottom sheet is up. dismissAlertDialog is also handed to the list items so
 * their links can raise it; showFixNowDrawer is raised by the bottom button. Both sheets share one
 * sheet state. Buttons report UI events through onUiInteractionEvent, and the screen leaves by
 * calling navigate with a DeviceScanState.
 */
package com.att.mobilesecurity.ui.devicescan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import app.account.UiElementType
import app.account.UserAction2
import app.devicescan2.RootAccessDetectComposables
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.MivaLorButton
import app.ui2.MivaLorModalBottomSheet
import com.att.mobilesecurity.R
import components.ActiveArmorPreviewSurface
import components.DismissAlertBottomSheet

/**
 * Detail screen for the root access alert, built like the passcode one: the header with what is at
 * risk, the detection date and the dismiss link, and the fix-now button, whose drawer shows the two
 * steps and "Open settings". Dismissing goes to IdleState; back and "Open settings" to CompleteState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RootAccessDetectDetailScreen(
    sendRootDetectionSeenEvent: () -> Unit,
    date: String,
    navigate: (DeviceScanState) -> Unit,
    onUiInteractionEvent: (String, String, String, String?) -> Unit = IgnoreFourStringsAction,
) {
    // The flags survive recomposition but reset to false whenever the screen leaves and re-enters
    // the composition.
    val dismissAlertDialog = remember { mutableStateOf(false) }
    val showFixNowDrawer = remember { mutableStateOf(false) }
    // One state serves both sheets; skipPartiallyExpanded makes a sheet open fully instead of
    // stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The Unit key runs this once each time the screen enters the composition, not on
    // recompositions, so the seen event is sent once per visit.
    LaunchedEffect(Unit) { sendRootDetectionSeenEvent() }

    if (dismissAlertDialog.value) {
        // onClose stores the visibility the sheet passes in. ksButtonClick only closes the sheet.
        // dsButtonClick logs the dismissal, closes the sheet, then navigates.
        DismissAlertBottomSheet(
            sheetState = sheetState,
            onClose = { dismissAlertDialog.value = it },
            ksButtonClick = { dismissAlertDialog.value = false },
            dsButtonClick = {
                onUiInteractionEvent(UiElementType.BUTTON.type, "Dismiss alert", UserAction2.DISMISS_ALERT.value,
                    "dismiss root detection alert confirmation prompt drawer")
                dismissAlertDialog.value = false
                navigate(DeviceScanState.IdleState.INSTANCE)
            },
            fromScreen = "RootAccessDetectDetailScreen",
        )
    }

    if (showFixNowDrawer.value) {
        // Closing by swipe or outside tap goes through onDismissRequest and only lowers the flag,
        // with no event or navigation.
        MivaLorModalBottomSheet(
            onDismissRequest = { showFixNowDrawer.value = false },
            testTag = "RootAccessDetectDetailScreenfix_bottom_sheet",
            sheetState = sheetState,
        ) {
            RootAccessDetectComposables.BASE_CARD_CONTENT(this)
            // The button logs an Open settings event, hides the drawer and then navigates to
            // CompleteState.
            MivaLorButton(
                onClick = {
                    onUiInteractionEvent(UiElementType.BUTTON.type, "Open settings", UserAction2.OPEN_OS_SETTINGS.value,
                        "root detection instructions drawer")
                    showFixNowDrawer.value = false
                    navigate(DeviceScanState.CompleteState.INSTANCE)
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.buttonHorizontalPadding)
                    .testTag("RootAccessDetectDetailScreenfix_bottom_sheet_button_first"),
                content = RootAccessDetectComposables.OPEN_SETTINGS_CONTENT,
            )
        }
    }

    // The top bar has only the back arrow, which navigates without logging any event.
    AppScaffold(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background, RectangleShape)
            .testTag("RootAccessDetectDetailScreen"),
        topBar = {
            AppTopBar(navigationIcon = {
                IconButton(onClick = { navigate(DeviceScanState.CompleteState.INSTANCE) }) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            })
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier.consumeWindowInsets(innerPadding)
                .padding(top = innerPadding.calculateTopPadding(), bottom = innerPadding.calculateBottomPadding())
        ) {
            // The Column's scope is named because, inside the item below, this is the item scope.
            // FixHeaderItem gets the column scope and returns a function that is then applied to
            // the item scope.
            val column = this
            // The rooted-system text is resolved in the Column and passed to the header item.
            val detailText = stringResource(R.string.system_is_rooted)
            // weight(1f) gives the list all the height left after the button area, so the button
            // stays at the bottom while the list scrolls.
            LazyColumn(
                modifier = Modifier.padding(horizontal = Dimens.contentHorizontalPadding).weight(1f),
                horizontalAlignment = Alignment.Start,
            ) {
                item { FixHeaderItem(column, detailText, dismissAlertDialog)(this) }
                // Adds the date and dismiss-link items. They share dismissAlertDialog, so their
                // link opens the same confirmation sheet as the header.
                RootAccessDetailListContent(this, date, dismissAlertDialog)
            }
            Column(modifier = Modifier.background(MaterialTheme.colorScheme.surface, RectangleShape).fillMaxWidth()) {
                // The drawer flag is set before logging. The event uses the OPEN_OS_SETTINGS
                // action, the same as the drawer's button, but with a different source label.
                MivaLorButton(
                    onClick = {
                        showFixNowDrawer.value = true
                        onUiInteractionEvent(UiElementType.BUTTON.type, ActionButton.ACTION_FIX_NOW.value,
                            UserAction2.OPEN_OS_SETTINGS.value, "root detection alert")
                    },
                    modifier = Modifier.fillMaxWidth().testTag("RootAccessDetectDetailScreen_button")
                        .padding(top = Dimens.buttonTopPadding, bottom = Dimens.buttonBottomPadding)
                        .padding(horizontal = Dimens.buttonHorizontalPadding),
                    content = RootAccessDetectComposables.BUTTON_CONTENT,
                )
            }
        }
    }
}

/**
 * The alert banner at the top of the details card: the threat's text, and a link whose action
 * (FixHeaderItem's MarkVisibleAction) asks to dismiss the alert.
 */
@Composable
fun RootDetectionNotification(testTag: String, infoText: String, action: () -> Unit) {
    // The text takes weight(1f), so the dismiss button keeps its own width at the row's end and
    // long text wraps instead of pushing it out. The tag gets a _notification suffix.
    Row(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.errorContainer)
            .padding(horizontal = Dimens.Dp24).testTag("${testTag}_notification"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = infoText, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onErrorContainer)
        // The label is always the dismiss_alert string; what the click does depends entirely on
        // action.
        TextButton(onClick = action) { Text(text = stringResource(R.string.dismiss_alert)) }
    }
}

@Composable
@PreviewLightDark
fun RootAccessDetectDetailScreenPreview() {
    // The preview passes an empty date and no-op callbacks and keeps the default
    // IgnoreFourStringsAction; PreviewLightDark renders it in light and dark themes.
    ActiveArmorPreviewSurface(content = {
        RootAccessDetectDetailScreen(sendRootDetectionSeenEvent = {}, date = "", navigate = {})
    })
}
