/*
 * Draws the caller card on the call-details screen: an optional icon, the title, and the phone
 * number and location when they are not blank, followed by a centred, horizontally scrollable row
 * of action buttons. ContactDetails lays out the card and hands the same state and callbacks to
 * ContactActions, which picks the buttons from the CallerInfo flags. Neither function holds state
 * of its own. Each click is passed straight to the caller's lambdas, and every test tag is built
 * by adding a fixed suffix to the testTag passed in.
 */
package app.calldetails

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.testTag

import com.att.mobilesecurity.R

import app.ui2.Dimens
import app.ui2.IconCard
import app.ui2.MivaLorTextButton as TertiaryButton
import app.ui2.Sentiment

/**
 * Every child tag starts with testTag, so testTag "details" gives "detailsIcon", "detailsTitle",
 * "detailsPhoneNumber" and "detailsReportButton".
 */
@Composable
fun ContactDetails(
    state: CallDetailsState.CallerInfo,
    onReportClick: (Boolean) -> Unit,
    onBlockClick: () -> Unit,
    onUnBlockClick: () -> Unit,
    onNotSpamClick: () -> Unit,
    showReportBlockDisabledBottomSheet: (Boolean) -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        val icon = state.icon
        val iconId = icon?.iconId
        // The icon card is drawn only when both the icon and its iconId are non-null, because
        // IconCard needs a non-null id; a null contactIconUri is still passed through.
        if (icon != null && iconId != null) {
            IconCard(
                iconId = iconId,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                testTag = "${testTag}Icon",
                contactImageUri = icon.contactIconUri,
            )
        }
        Spacer(modifier = Modifier.height(Dimens.Dp16))
        Text(
            text = state.title,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("${testTag}Title"),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Start,
        )
        // A blank value, whether empty or only whitespace, skips both the text and its spacer, so
        // no empty gap is left above the actions.
        if (state.phoneNumber.isNotBlank()) {
            Spacer(modifier = Modifier.height(Dimens.Dp6Alt))
            Text(
                text = state.phoneNumber,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("${testTag}PhoneNumber"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Start,
            )
        }
        if (state.location.isNotBlank()) {
            Spacer(modifier = Modifier.height(Dimens.Dp6Alt))
            Text(
                text = state.location,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("${testTag}Location"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Start,
            )
        }
        Spacer(modifier = Modifier.height(Dimens.Dp16))
        // The Box centres the row, and spacedBy with CenterHorizontally keeps the buttons grouped
        // in the middle when they fit the width.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // horizontalScroll lets the buttons scroll sideways instead of being squeezed when
            // together they are wider than the screen.
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.Dp14, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ContactActions(
                    callerInfo = state,
                    onReportClick = onReportClick,
                    onBlockClick = onBlockClick,
                    onUnBlockClick = onUnBlockClick,
                    onNotSpamClick = onNotSpamClick,
                    showReportBlockDisabledBottomSheet = showReportBlockDisabledBottomSheet,
                    testTag = testTag,
                )
            }
        }
    }
}

/**
 * As a RowScope extension, this can only be called inside a Row, and the buttons it emits become
 * children of that row in the order shown.
 */
@Composable
fun RowScope.ContactActions(
    callerInfo: CallDetailsState.CallerInfo,
    onReportClick: (Boolean) -> Unit,
    onBlockClick: () -> Unit,
    onUnBlockClick: () -> Unit,
    onNotSpamClick: () -> Unit,
    showReportBlockDisabledBottomSheet: (Boolean) -> Unit,
    testTag: String,
) {
    // Both branches pass true, so the Boolean passed to either callback is the same whichever path
    // runs.
    val onClickLambda = {
        if (callerInfo.isReportEnabled) {
            showReportBlockDisabledBottomSheet(true)
        } else {
            onReportClick(true)
        }
    }
    TertiaryButton(
        onClick = onClickLambda,
        modifier = Modifier.testTag("${testTag}ReportButton"),
    ) {
        Text(text = stringResource(R.string.main_call_report))
    }
    // showBlockButton chooses exactly one of the two buttons: Block, with negative colouring, or
    // Unblock, with positive colouring.
    if (callerInfo.showBlockButton) {
        TertiaryButton(
            onClick = onBlockClick,
            textColor = Sentiment.NEGATIVE,
            modifier = Modifier.testTag("${testTag}BlockButton"),
        ) {
            Text(text = stringResource(R.string.main_call_block))
        }
    } else {
        TertiaryButton(
            onClick = onUnBlockClick,
            textColor = Sentiment.POSITIVE,
            modifier = Modifier.testTag("${testTag}UnblockButton"),
        ) {
            Text(text = stringResource(R.string.main_call_unblock))
        }
    }
    // The not-spam button is the only action that can be left out completely; it is shown only
    // when showNotSpamButton is true.
    if (callerInfo.showNotSpamButton) {
        TertiaryButton(
            onClick = {
                onNotSpamClick()
            },
            textColor = Sentiment.POSITIVE,
            modifier = Modifier.testTag("${testTag}NotSpamButton"),
        ) {
            Text(text = stringResource(R.string.main_call_not_spam))
        }
    }
}
