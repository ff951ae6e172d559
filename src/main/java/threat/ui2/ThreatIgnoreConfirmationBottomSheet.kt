/*
 * Shows a confirmation bottom sheet that lets the user keep or dismiss a threat alert, and records
 * analytics around it. The outer composable logs one view event when it enters composition. It
 * also wraps each callback so the interaction is tracked before the caller's handler runs. The
 * inner composable draws the title, the description and two buttons. Each button hides the sheet,
 * then calls showBottomSheet(false), then runs its callback, in that order. Dismissing by swipe or
 * scrim goes through onDismissRequest, which runs onClose and then showBottomSheet(false) without
 * calling either button callback.
 */
package threat.ui2

import analytics.ScreenName
import app.account.UiElementType
import app.account.UserAction2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import app.ui2.PrimaryButton as ActionButton
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import designsystem.ButtonSentiment
import app.ui2.Dimens.DescriptionTopPadding
import designsystem.KeepButtonTopPadding
import designsystem.ResolvedButtonTopPadding
import app.ui2.Dimens.SheetHorizontalPadding
import app.ui2.Dimens.SheetVerticalPadding

import flowstate.collectUiState

import kotlinx.coroutines.launch

import themestyles.titleTextStyle

import app.devicescan2.ThreatDetailsViewModel
import app.devicescan2.ThreatIgnoreBottomSheetUIState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThreatIgnoreConfirmationBottomSheet(
    tag: String,
    uiState: ThreatIgnoreBottomSheetUIState,
    viewModel: ThreatDetailsViewModel,
    onKeepAlertClick: () -> Unit,
    onMarkAsResolvedClick: () -> Unit
) {
    // skipPartiallyExpanded = true leaves the sheet only fully expanded or hidden, with no
    // half-open stop.
    val hiddenState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The label is read through collectUiState, so it follows isApp on recomposition; every
    // trackInteraction below passes it as the drawer context.
    val drawer = if (viewModel.appAlertState.collectUiState().value.isApp) "dismiss app threat alert confirmation prompt drawer" else "dismiss file threat alert confirmation prompt drawer"
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once per entry into composition, so this event is not repeated
        // on recomposition. For example, isApp true gives the "dismiss app threat alert
        // confirmation prompt" event on APP_THREAT_ALERT_DETAILS.
        val screenName = if (viewModel.appAlertState.flow.value.isApp) ScreenName.APP_THREAT_ALERT_DETAILS.value else ScreenName.FILE_THREAT_ALERT_DETAILS.value
        val prompt = if (viewModel.appAlertState.flow.value.isApp) "dismiss app threat alert confirmation prompt" else "dismiss file threat alert confirmation prompt"
        viewModel.analytics.trackEvent(prompt, screenName, viewModel.buildEventProperties(viewModel.selectedThreat.value))
    }
    // Each wrapped callback tracks first and delegates second; the close-X interaction is sent
    // with the literal string "null" as its element label.
    ThreatIgnoreBottomSheet(tag = tag, modifier = Modifier, titleRes = uiState.titleRes, descriptionRes = uiState.descriptionRes, showBottomSheet = viewModel::showBottomSheet, sheetState = hiddenState, onKeepAlertClick = {
        viewModel.trackInteraction(UiElementType.BUTTON.type, "Keep alert", drawer, UserAction2.CLOSE_DRAWER.value)
        onKeepAlertClick()
    }, onMarkAsResolvedClick = {
        viewModel.trackInteraction(UiElementType.BUTTON.type, "Dismiss alert", drawer, UserAction2.DISMISS_ALERT.value)
        onMarkAsResolvedClick()
    }, onClose = {
        viewModel.trackInteraction(UiElementType.CLOSE_X.type, "null", drawer, UserAction2.CLOSE_DRAWER.value)
    })
}

/**
 * tag prefixes every testTag, so tag "Home" yields "HomeThreatIgnoreBottomSheetTitle" and the
 * matching button tags.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThreatIgnoreBottomSheet(
    tag: String,
    modifier: Modifier,
    titleRes: Int,
    descriptionRes: Int,
    showBottomSheet: (Boolean) -> Unit,
    sheetState: SheetState,
    onKeepAlertClick: () -> Unit,
    onMarkAsResolvedClick: () -> Unit,
    onClose: () -> Unit = {}
) {
    // hide() suspends, so the buttons need a coroutine. This scope is cancelled when the
    // composable leaves composition, and any step still pending in a launched block would then not
    // run.
    val scope = rememberCoroutineScope()
    ActiveArmorModalBottomSheet(onDismissRequest = {
        onClose()
        showBottomSheet(false)
    }, tag = "ThreatIgnoreBottomSheet", modifier = modifier.testTag(tag + "ThreatIgnoreBottomSheetContainer"), sheetState = sheetState) {
        Column(modifier = Modifier.padding(start = SheetHorizontalPadding, end = SheetHorizontalPadding)) {
            Text(text = stringResource(titleRes), modifier = Modifier.padding(top = SheetVerticalPadding).testTag(tag + "ThreatIgnoreBottomSheetTitle"), style = titleTextStyle(MaterialTheme), color = MaterialTheme.colorScheme.onBackground)
            Text(text = stringResource(descriptionRes), modifier = Modifier.padding(top = DescriptionTopPadding).testTag(tag + "ThreatIgnoreBottomSheetDescription"), style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.surfaceVariant)
            // Hide the sheet first, then report the choice
            ActionButton(onClick = {
                scope.launch {
                    // showBottomSheet(false) and the callback wait until the hide animation has
                    // finished.
                    sheetState.hide()
                    showBottomSheet(false)
                    onKeepAlertClick()
                }
            }, modifier = Modifier.padding(top = KeepButtonTopPadding).fillMaxWidth().testTag(tag + "ThreatIgnoreBottomSheetKeepAlertButton"), sentiment = ButtonSentiment.NEUTRAL) {
                Text(text = "Keep alert")
            }
            ActionButton(onClick = {
                scope.launch {
                    // This follows the same hide, notify, callback order as the keep button. Only
                    // the callback, the sentiment and the bottom padding differ.
                    sheetState.hide()
                    showBottomSheet(false)
                    onMarkAsResolvedClick()
                }
            }, modifier = Modifier.padding(top = ResolvedButtonTopPadding, bottom = SheetVerticalPadding).fillMaxWidth().testTag(tag + "ThreatIgnoreBottomSheetMarkResolvedButton"), sentiment = ButtonSentiment.POSITIVE) {
                Text(text = "Dismiss alert")
            }
        }
    }
}
