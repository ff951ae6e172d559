/*
 * Shows the details of one breach as a scrolling column with a title, reason, details card and
 * protection tips. It can also show a confirmation bottom sheet for marking the breach resolved
 * and a no-network dialog. The screen keeps no state of its own beyond the sheet and scroll state.
 * Flags in uiState decide whether the sheet, the dialog and the bottom button appear. User actions
 * go out through callbacks, and the caller must update uiState for anything visible to change.
 * Analytics events are sent once after the screen first settles.
 */
package alert.actions

import androidx.browser.browseractions.e
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.a
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R
import com.google.firebase.C
import components.AppCard
import app.ui2.MivaLorModalBottomSheet as AppModalBottomSheet
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.UpIconButton as BackButton
import app.ui2.Dimens
import components.HowToProtectCard
import app.ui2.PrimaryButton
import dialogs.AppDialog
import models.BreachDetailsData
import theme.screenBackgroundColor
import utils.awaitIdle

/**
 * Every action only calls a hoisted callback. For example, tapping the bottom button does not open
 * the sheet itself: it asks the caller, through showBottomSheet(true), to set
 * showMarkAsResolvedBottomSheet in the next uiState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BreachNewsDetailScreen(
    sendBreachNewsDetailsViewedEvent: () -> Unit,
    modifier: Modifier = Modifier,
    breachDetailsData: BreachDetailsData,
    uiState: BreachNewsDetailUiState,
    onMarkAsResolvedClick: () -> Unit,
    onKeepAlertClick: () -> Unit,
    showBottomSheet: (Boolean) -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
    sendScreenViewEvent: () -> Unit,
    navigateBack: () -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no half-open
    // stop. The state is remembered across recompositions and handed to the sheet, so its
    // expansion survives recomposition while the sheet stays shown.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet exists in composition only while this flag is true. Dismissing it calls
    // showBottomSheet(false), and it disappears only once the caller clears the flag.
    if (uiState.showMarkAsResolvedBottomSheet) {
        BreachMarkResolvedSheet(
            sheetState = modalBottomSheetState,
            onDismissedButton = { showBottomSheet(false) },
            showBottomSheet = showBottomSheet,
            onMarkResolvedClick = onMarkAsResolvedClick,
            onKeepAlertClick = onKeepAlertClick,
        )
    }

    // Confirm and dismiss only forward to the callbacks. The dialog stays on screen until the
    // caller sets showNoNetwork back to false.
    if (uiState.showNoNetwork) {
        AppDialog(
            message = stringResource(R.string.att_common_no_network_message),
            title = R.string.att_common_need_network_title,
            testTag = "BreachNewsDetailScreenNoNetworkDialog",
            confirmButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = { onOpenSettingsClicked() },
            dismissButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = { onShowNoNetworkDialogDismissed() },
        )
    }

    // Keyed on Unit, this runs once when the screen enters composition, not on each recomposition.
    // If the screen leaves composition before awaitIdle returns, the coroutine is cancelled and
    // neither event is sent. The details event is always sent before the screen-view event.
    LaunchedEffect(Unit) {
        awaitIdle()
        sendBreachNewsDetailsViewedEvent()
        sendScreenViewEvent()
    }

    // The background modifier is applied on top of any caller-supplied modifier, so the screen
    // background colour is always drawn.
    AppScaffold(
        modifier = modifier.background(MaterialTheme.screenBackgroundColor, RectangleShape),
        topBar = {
            AppTopBar(
                navigationIcon = {
                    BackButton(onClick = navigateBack)
                },
            )
        },
        bottomBar = {
            if (uiState.showDismissedButton) {
                // The bottom bar is empty unless showDismissedButton is true. The Surface fills
                // the width behind the button so the bar has a solid backing.
                Surface(modifier = Modifier.fillMaxWidth()) {
                    PrimaryButton(
                        onClick = { showBottomSheet(true) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .windowInsetsPadding(a)
                            .C()
                            .padding(horizontal = Dimens.buttonHorizontalPadding)
                            .padding(top = Dimens.screenPadding, bottom = Dimens.buttonBottomPadding)
                            .testTag("BreachNewsDetailScreenMarkAsResolvedButton"),
                    ) {
                        Text(
                            "BREACH MARK AS RESOLVED",
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        },
    ) { innerPadding ->
        Column(
            Modifier
                .fillMaxWidth()
                .padding(innerPadding)
                .padding(horizontal = Dimens.screenPadding)
                .verticalScroll(rememberScrollState())
                .testTag("BreachNewsDetailScreenContainer"),
            verticalArrangement = Arrangement.Top,
        ) {
            // The title is the breach name joined directly to the resource string with nothing
            // added between them. Any spacing between the two must come from the resource text
            // itself.
            Text(
                text = breachDetailsData.breachName + stringResource(R.string.breach_alert_text),
                modifier = Modifier
                    .padding(top = Dimens.spacingLarge)
                    .testTag("BreachNewsDetailScreenTitle"),
                style = MaterialTheme.e.copy(
                    fontFamily = FontFamily(Font(R.font.att_aleck_sans_medium)),
                ),
            )
            HorizontalDivider(
                modifier = Modifier
                    .padding(vertical = Dimens.dividerPadding)
                    .background(MaterialTheme.colorScheme.t, RectangleShape),
                thickness = Dimens.dividerThickness,
            )
            // The reason text is shown as given, with no fallback when it is empty.
            Text(
                text = breachDetailsData.reason,
                modifier = Modifier.testTag("BreachNewsDetailScreenReason"),
                style = MaterialTheme.typography.j.copy(
                    fontFamily = FontFamily(Font(R.font.att_aleck_sans_regular)),
                ),
            )
            // This section header and the protection header below share the same style, so
            // changing one usually means changing both.
            Text(
                text = stringResource(R.string.breach_detail),
                modifier = Modifier
                    .padding(vertical = Dimens.sectionPadding)
                    .testTag("BreachNewsDetailScreenDetails"),
                style = MaterialTheme.typography.i.copy(
                    color = MaterialTheme.colorScheme.r,
                    fontFamily = FontFamily(Font(R.font.att_aleck_sans_light)),
                ),
            )
            // The card shows only the breach name, the same value used in the title.
            AppCard(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = breachDetailsData.breachName)
            }

            Text(
                text = stringResource(R.string.how_can_i_protect_myself),
                modifier = Modifier
                    .padding(vertical = Dimens.sectionPadding)
                    .testTag("BreachNewsDetailScreenBreachProtection"),
                style = MaterialTheme.typography.i.copy(
                    color = MaterialTheme.colorScheme.r,
                    fontFamily = FontFamily(Font(R.font.att_aleck_sans_light)),
                ),
            )
            // The tips list is passed through unchanged. The bottom padding keeps the card's last
            // item from sitting flush against the end of the scrolling area.
            HowToProtectCard(
                items = breachDetailsData.protectionTips,
                modifier = Modifier
                    .padding(bottom = Dimens.spacingLarge)
                    .testTag("BreachNewsDetailScreenHowToProtectCard"),
            )
        }
    }
}

/**
 * @param sheetState The state of the bottom sheet.
 * @param onDismissedButton Called when dismissing the bottom sheet.
 * @param showBottomSheet Instructs the composable to show or hide the bottom sheet.
 * @param onMarkResolvedClick Called when clicking the 'Mark Resolved' button in the bottom sheet.
 * @param onKeepAlertClick Called when clicking the 'Keep Alert' button in the bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BreachMarkResolvedSheet(
    sheetState: SheetState,
    onDismissedButton: () -> Unit,
    showBottomSheet: (Boolean) -> Unit,
    onMarkResolvedClick: () -> Unit,
    onKeepAlertClick: () -> Unit,
) {
    // The sheet's own dismiss path, such as a swipe or an outside tap, goes to onDismissedButton.
    // In BreachNewsDetailScreen that callback is showBottomSheet(false).
    AppModalBottomSheet(
        onDismiss = { onDismissedButton() },
        tag = "BreachNewsDetailScreenMarkAsResolvedSheet",
        sheetState = sheetState,
    ) {
        // The content receives showBottomSheet so it can hide the sheet itself. The keep and
        // confirm callbacks are forwarded unchanged, so clearing the sheet flag after those
        // actions is left to the content or the caller.
        ModalBottomSheetContent(
            onKeepAlert = onKeepAlertClick,
            onConfirm = onMarkResolvedClick,
            onDismissedChange = showBottomSheet,
        )
    }
}
