/*
 * Shows a confirmation bottom sheet that asks whether to dismiss a spam alert. It has a title, a
 * description and two full-width buttons, keep above dismiss. The caller supplies three callbacks:
 * one for the sheet's dismiss request, one for keeping the alert and one for dismissing it.
 * Nothing in this function hides the sheet, and its only state is the sheet state. The button
 * labels come from the shared MivaLorAlertButtons slots.
 */
package app.alert.armor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.getHeadlineTextStyle
import app.resources.AppUtils
import app.ui2.MivaLorButton
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.Sentiment
import com.att.mobilesecurity.R

/**
 * Opt-in is required because rememberModalBottomSheetState is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DismissSpamAlertSheet(
    onDismissedButton: () -> Unit,
    onDismissAlertClick: () -> Unit,
    onKeepAlertClick: () -> Unit
) {
    // With skipPartiallyExpanded true the sheet has no half-height stop, so it opens and stays
    // fully expanded until it is dismissed.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The dismiss request only forwards to onDismissedButton, separate from the two button
    // callbacks, so callers can tell a swipe-away from an explicit choice; the tag lets UI tests
    // find the sheet.
    MivaLorModalBottomSheet(
        onDismissRequest = { onDismissedButton() },
        testTag = "DismissSpamAlertBottomSheet",
        sheetState = sheetState
    ) {

        // The column content starts at the left edge with 40 dp of side padding and 35 dp of
        // bottom padding. The child test tags are prefixed with the sheet tag in braces so that
        // tests can target each part.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.Dp40Alt,
                    end = Dimens.Dp40Alt,
                    bottom = Dimens.Dp35
                ),
            horizontalAlignment = Alignment.Start,
        ) {

            // Title
            Text(
                text = AppUtils.getString(R.string.are_you_sure_you_want_to_dismiss_alert),
                style = getHeadlineTextStyle(),
                color = MaterialTheme.colorScheme.onBackground,
                modifier = Modifier.testTag("{DismissSpamAlertBottomSheet}Title")
            )

            // Description
            Text(
                text = AppUtils.getString(R.string.dismiss_spam_alert_description),
                modifier = Modifier
                    .padding(top = Dimens.Dp35, bottom = Dimens.Dp35)
                    .testTag("{DismissSpamAlertBottomSheet}Description"),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // Keep Alert button
            MivaLorButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("{DismissSpamAlertBottomSheet}KeepAlert"),
                sentiment = Sentiment.NEUTRAL,
                onClick = { onKeepAlertClick() },
                content = MivaLorAlertButtons.keepAlertButton
            )

            // Dismiss Alert button
            MivaLorButton(
                sentiment = Sentiment.POSITIVE,
                modifier = Modifier
                    .padding(top = Dimens.Dp12)
                    .fillMaxWidth()
                    .testTag("{DismissSpamAlertBottomSheet}DismissAlert"),
                onClick = { onDismissAlertClick() },
                content = MivaLorAlertButtons.dismissAlertButton
            )
        }
    }
}
