/*
 * Draws a card of call report items: a title taken from the state, one CallReportItem row per
 * entry of state.items in list order, and an optional full-width View All button. Each child test
 * tag is the caller's testTag plus a suffix, so with testTag "Reports" the title is "ReportsTitle"
 * and an item with id 7 is "ReportsItem7". The card does no click handling of its own and only
 * hands onViewAllClick to the button.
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
import app.animation.StyleHelpers
import app.lorravan.CallReportItem
import app.ui2.MivaLorBaseCard
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.StyledButton
import app.ui2.cardHorizontalPadding

@Composable
fun showItemsCard(
    state: CallDetailsState.Reports,
    onViewAllClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier
) {
    MivaLorBaseCard(
        modifier = modifier.testTag(testTag),
    ) {
        CardSpacerSmall()

        Text(
            text = state.title,
            modifier = Modifier
                .fillMaxWidth(fraction = 1.0f)
                .cardHorizontalPadding()
                .testTag(testTag + "Title"),
            style = StyleHelpers.titleStyle(MaterialTheme),
        )

        Spacer(modifier = Modifier.height(Dimens.Dp12))

        // An empty list draws no rows and leaves only the title and spacers; duplicate ids would
        // give rows the same test tag.
        state.items.forEach { item ->
            CallReportItem(
                item = item,
                testTag = testTag + "Item" + item.id,
                modifier = Modifier.fillMaxWidth(fraction = 1.0f),
            )
        }

        // The spacer sits inside the check, so no extra gap is left when the button is hidden.
        if (state.isViewAllVisible) {
            Spacer(modifier = Modifier.height(Dimens.Dp12))

            StyledButton(
                onClick = onViewAllClick,
                modifier = Modifier
                    .fillMaxWidth(fraction = 1.0f)
                    .cardHorizontalPadding()
                    .testTag(testTag + "ViewAllButton"),
                sentiment = Sentiment.NEUTRAL,
                content = ItemsViewAllButton,
            )
        }

        CardSpacerSmall()
    }
}
