/*
 * Builds the column content of the unlock-advanced card: a title with the price, a feature list, a
 * button that calls the supplied callback, and an auto-renew note that repeats the price. Like the
 * enrolled content, it returns a composable lambda with a ColumnScope receiver for the caller to
 * run inside its column. It reads no state itself, so its output changes only when the caller
 * passes a new price or callback.
 */
package app.subscription

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.resources.AppUtils
import theme.cardTitleStyle
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import app.ui2.MivaLorButton
import app.ui2.cardHorizontalPadding
import com.att.mobilesecurity.R

/**
 * Card content offering the advanced plan to users who can unlock it.
 */
fun UnlockAdvancedContent(price: String, onSeeWhatYouGetClick: () -> Unit): @Composable ColumnScope.() -> Unit {
    return {
        CardSpacerSmall()

        // The same price string fills both this title and the auto-renew note, so the two always
        // show the same amount.
        Text(
            text = AppUtils.getStringWithArgs(R.string.subscription_screen_unlock_advanced_title, price),
            modifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .testTag("SubscriptionScreenUnlockAdvancedTitle"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.cardTitleStyle
        )

        Spacer(modifier = Modifier.height(Dimens.itemSpacing))

        Text(
            text = AppUtils.getString2(R.string.subscription_screen_unlock_advanced_features_list),
            modifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .testTag("SubscriptionScreenUnlockAdvancedFeatures"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(modifier = Modifier.height(Dimens.buttonSpacing))

        // The button content comes from a shared singleton lambda; only the click action varies
        // between calls.
        MivaLorButton(
            onClick = onSeeWhatYouGetClick,
            modifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .testTag("SubscriptionScreenSeeWhatYouGetButton"),
            content = MivaLorButtonSingletons.mivaLorButton
        )

        Spacer(modifier = Modifier.height(Dimens.itemSpacing))

        // Unlike the other texts, this note has no card horizontal padding and is centered across
        // the full width.
        Text(
            text = AppUtils.getStringWithArgs(R.string.subscription_screen_unlock_advanced_auto_renews_text, price),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("SubscriptionScreenAutoRenewsText"),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurface
        )

        // The bottom spacer closes the card below the renewal note.
        Spacer(modifier = Modifier.height(Dimens.bottomSpacing))
    }
}
