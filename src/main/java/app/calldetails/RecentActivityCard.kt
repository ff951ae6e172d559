/*
 * Draws a card of recent call activity under a fixed localized title. With no items it shows an
 * empty-state message. Otherwise it lists one CallRecentActivityItem per entry and, when
 * state.isViewAllVisible is set, adds a View All button that calls onViewAllClick. Test tags
 * extend the caller's testTag, so "Calls" yields "CallsRecentActivityTitle", and an item with id 3
 * gets "CallsRecentActivityItem3".
 */
package app.calldetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.animation.StyleHelpers
import app.calls.activity.CallRecentActivityItem
import app.ui2.MivaLorBaseCard
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.StyledButton
import app.ui2.cardHorizontalPadding
import com.att.mobilesecurity.R

@Composable
fun showRecentActivityCard(
    state: CallDetailsState.RecentActivity,
    onViewAllClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier
) {
    MivaLorBaseCard(
        modifier = modifier.testTag(testTag),
    ) {
        CardSpacerSmall()
        Text(
            text = stringResource(R.string.call_details_recent_activity_title),
            modifier = Modifier
                .fillMaxWidth(fraction = 1.0f)
                .cardHorizontalPadding()
                .testTag(testTag + "RecentActivityTitle"),
            style = StyleHelpers.titleStyle(MaterialTheme),
        )

        // The empty branch never reads isViewAllVisible, so the View All button cannot appear
        // while the list is empty, even when the flag is true.
        if (state.items.isEmpty()) {
            CardSpacerSmall()
            Text(
                text = stringResource(R.string.call_details_recent_activity_empty),
                modifier = Modifier
                    .fillMaxWidth(fraction = 1.0f)
                    .cardHorizontalPadding()
                    .testTag(testTag + "EmptyRecentActivities"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                textAlign = TextAlign.e,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            // Only the list branch uses the larger Dp12 gap; the empty message follows a small
            // card spacer instead.
            Spacer(modifier = Modifier.height(Dimens.Dp12))

            state.items.forEach { item ->
                CallRecentActivityItem(
                    item = item,
                    testTag = testTag + "RecentActivityItem" + item.id,
                    modifier = Modifier.fillMaxWidth(fraction = 1.0f),
                )
            }

            // As in the items card, the spacer is inside the check, so a hidden button leaves no
            // trailing gap.
            if (state.isViewAllVisible) {
                Spacer(modifier = Modifier.height(Dimens.Dp12))

                StyledButton(
                    onClick = onViewAllClick,
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1.0f)
                        .cardHorizontalPadding()
                        .testTag(testTag + "RecentActivityViewAllButton"),
                    sentiment = Sentiment.NEUTRAL,
                    content = ViewAllButton,
                )
            }
        }

        CardSpacerSmall()
    }
}
