/*
 * Shows a confirmation modal bottom sheet with a title, a description and two full-width buttons;
 * the wrapper supplies fixed title and description strings and a sheet state that opens only to
 * full height. Each button hides the sheet in a coroutine, then reports the sheet closed through
 * showBottomSheet(false), then passes its own on-screen label to its callback. A dismiss request
 * from the sheet itself skips hide() and calls showBottomSheet(false) followed by
 * onDismissXClicked. Every test tag inside is the caller's tag plus a fixed suffix, so several
 * sheets can be told apart in tests.
 */
package app.alert4

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.getBodyTextStyle
import app.animation.getHeadlineTextStyle
import app.resources.getString
import com.att.mobilesecurity.R
import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import app.ui2.Dimens
import app.ui2.Sentiment
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertDismissConfirmationBottomSheetModel(
    tag: String,
    showBottomSheet: (Boolean) -> Unit,
    onKeepAlertClick: (String) -> Unit,
    onMarkAsResolvedClick: (String) -> Unit,
    onDismissXClicked: () -> Unit,
) {
    // Skipping the partially expanded state means the sheet opens straight to full height and
    // hide() goes directly to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    AlertDismissConfirmationBottomSheet(tag = tag, modifier = Modifier,
        titleRes = R.string.alert_btmsht_title, descResId = R.string.alert_btmsht_des,
        showBottomSheet = showBottomSheet, sheetState = sheetState,
        onKeepAlertClick = onKeepAlertClick, onMarkAsResolvedClick = onMarkAsResolvedClick,
        onDismissXClicked = onDismissXClicked)
}

/**
 * Callers must supply a SheetState; the same state is passed to the sheet and awaited in the
 * button handlers, so the visible sheet and the hide animation stay in step.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertDismissConfirmationBottomSheet(
    tag: String,
    modifier: Modifier,
    @StringRes titleRes: Int,
    @StringRes descResId: Int,
    showBottomSheet: (Boolean) -> Unit,
    sheetState: SheetState,
    onKeepAlertClick: (String) -> Unit,
    onMarkAsResolvedClick: (String) -> Unit,
    onDismissXClicked: () -> Unit,

    ) {
    // This scope is tied to this composition, which is needed because hide() suspends and cannot
    // run directly inside a click handler.
    val scope = rememberCoroutineScope()

    // For example, tag "Wifi" gives "WifiThreatIgnoreBottomSheetContainer"; only the container
    // receives the caller's modifier, while the inner content uses fresh modifiers.
    val modifierFinal = modifier.testTag(tag + "ThreatIgnoreBottomSheetContainer")

    ActiveArmorModalBottomSheet(
        onDismissRequest = {
            showBottomSheet(false)
            onDismissXClicked()
        },
        testTag = "ThreatIgnoreBottomSheet",
        modifier = modifierFinal,
        sheetState = sheetState) {
        Column(
            modifier = Modifier.padding(start = Dimens.Dp44,end = Dimens.Dp44),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = getString(titleRes),
                modifier = Modifier
                    .padding(top = Dimens.Dp8)
                    .testTag(tag + "ThreatIgnoreBottomSheetTitle"),
                color = MaterialTheme.colorScheme.onBackground,
                style = getHeadlineTextStyle(),
            )

            Text(
                text = getString(descResId),
                modifier = Modifier
                    .padding(top = Dimens.Dp24)
                    .testTag(tag + "ThreatIgnoreBottomSheetDescription"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
            )

            // The label is read once so the same text is both displayed and handed to the
            // callback.
            val confirmButtonText = getString(R.string.confirm_button_text)

            ActiveArmorButton(
                onClick = {
                    scope.launch {
                        // Awaiting hide() lets the slide-out animation finish before the parent is
                        // told to remove the sheet; reversing the order could remove it
                        // mid-animation.
                        sheetState.hide()
                        showBottomSheet(false)
                        // The callback receives the confirm label exactly as shown, not a fixed
                        // key.
                        onMarkAsResolvedClick(confirmButtonText)
                    }
                },
                modifier = Modifier
                    .padding(top = Dimens.Dp40)
                    .fillMaxWidth(fraction = 1f)
                    .testTag(tag + "ThreatIgnoreBottomSheetKeepAlertButton"),
                sentiment = Sentiment.NEUTRAL
            ) {
                Text(
                    text = confirmButtonText,
                    style = getBodyTextStyle()
                )
            }

            val cancelButtonText = getString(R.string.cancel_button_text)

            // This button follows the same hide, close, callback order as the confirm button, but
            // it sends the cancel label to onKeepAlertClick.
            ActiveArmorButton(
                onClick = {
                    scope.launch {
                        sheetState.hide()
                        showBottomSheet(false)
                        onKeepAlertClick(cancelButtonText)
                    }
                },
                modifier = Modifier
                    .padding(top = Dimens.Dp16, bottom = Dimens.Dp8)
                    .fillMaxWidth(fraction = 1f)
                    .testTag(tag + "ThreatIgnoreBottomSheetMarkResolvedButton"),
                sentiment = Sentiment.POSITIVE
            ) {
                Text(
                    text = cancelButtonText,
                    style = getBodyTextStyle(),
                )
            }
        }
    }
}
