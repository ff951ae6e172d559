/*
 * Renders the recent calls card. It observes the view model's recent calls and lists each entry as
 * a clickable row, or shows an empty-log message when there are none, then adds a neutral View All
 * button. Row clicks go to CallLogItemClick and the button goes to ViewAllCallsClick, both built
 * from the composition's local context.
 */
package elrorio.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign

import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.MivaLorCardHeader as ActiveArmorCardHeader
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.cardHorizontalPadding

import spacing.AppSpacer

import modifiers.fullWidthTestTag

import composestate.collectAsMutableState

import elrorio.CallLogListItem
import elrorio.ElroRioViewModel

import com.att.mobilesecurity.R

import app.resources.AppUtils

/**
 * Recent Calls inner card - shows the recent call log entries + "View All" button.
 */
@Composable
fun RecentCallsCard(elroRioViewModel: ElroRioViewModel) {
    // The context is read once from the composition and shared by both click handlers, which use
    // it to start activities.
    val context = LocalContext.current

    // Read through the getValue delegate, so the card recomposes when the collected list changes.
    val displayItems by elroRioViewModel.recentCalls.collectAsMutableState()
    ActiveArmorBaseCard(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("CallRecentCard")
    ) {
        // Uses the card's own tag as the prefix, so header elements can be found under
        // CallRecentCard in tests.
        ActiveArmorCardHeader(AppUtils.getString2(R.string.call_feature_recent_call), testTagPrefix = "CallRecentCard")

        // Call list or empty state
        if (displayItems.isEmpty()) {
            // Shown only for an empty list; the spacer and View All button below render in both
            // cases.
            Text(
                text = AppUtils.getString2(R.string.calls_log_screen_empty_call_log),
                modifier = Modifier
                    .fillMaxWidth()
                    .cardHorizontalPadding()
                    .padding(vertical = Dimens.Dp12)
                    .testTag("CallRecentCardEmptyLogTextField"),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.surfaceVariant,
                textAlign = TextAlign.Center,
            )
        } else {
            // Every entry is rendered in list order, and this composable applies no count limit.
            displayItems.forEach { item ->
                CallLogListItem(
                    item = item,
                    onItemClick = CallLogItemClick(context),
                )
            }
        }

        // Spacer before button
        AppSpacer(modifier = Modifier.height(Dimens.Dp12))

        // "View All" button
        ActiveArmorButton(
            onClick = ViewAllCallsClick(context),
            modifier = Modifier.fullWidthTestTag(testTag = "CallRecentCardButtonTextField"),
            sentiment = Sentiment.NEUTRAL,
            content = MivaLorButtonContent.buttonContent,
        )

        // A small trailing spacer after the button closes the card.
        CardSpacerSmall()
    }
}
