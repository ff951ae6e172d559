/*
 * Builds the column content of the enrolled-plan card from the current screen state: a fixed
 * enrolled label, the resolved plan label, then at most one extra line chosen by the state flags.
 * It returns a composable lambda with a ColumnScope receiver instead of emitting UI itself, so the
 * caller runs it inside its own column. Reading uiState.value inside that lambda makes the card
 * recompose when the state changes. Clickable lines pass the view model to event handler objects
 * rather than calling it directly.
 */
package app.subscription

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import app.ui2.CardSpacerLarge
import app.ui2.CardSpacerSmall
import app.ui2.cardHorizontalPadding
import com.att.mobilesecurity.R

/**
 * Card content showing the current plan and the action available for it.
 */
fun SubscriptionEnrolledContent(
    uiState: State<SubscriptionScreenUiState>,
    viewModel: SubscriptionViewModel
): @Composable ColumnScope.() -> Unit {
    return {
        CardSpacerSmall()

        Text(
            text = AppUtils.getString2(R.string.subscription_screen_you_are_enrolled_label),
            modifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .testTag("SubscriptionScreenEnrolledLabel"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        CardSpacerLarge()

        Text(
            text = uiState.value.planLabel.resolve(),
            modifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .testTag("SubscriptionScreenEnrolledPlanText"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )

        // Branches are tested in order and only the first true one shows anything; for example
        // isCru = true with isZeroRated = true shows no extra line, because CRU is checked first.
        when {
            uiState.value.isCru -> {
                // CRU doesn't show action buttons
            }
            // Zero-rated plans get a plain, non-clickable note instead of an action.
            uiState.value.isZeroRated -> {
                CardSpacerSmall()
                Text(
                    text = AppUtils.getString2(R.string.subscription_screen_included_with_plan),
                    modifier = Modifier
                        .cardHorizontalPadding()
                        .testTag("SubscriptionScreenIncludedWithPlan"),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // As UiStateCombiner builds the state, this flag needs an unpaid account, so it never
            // coincides with isPremium; a zero-rated unpaid account still stops at the branch
            // above.
            uiState.value.showRemoveService -> {
                CardSpacerSmall()
                Text(
                    text = AppUtils.getString2(R.string.subscription_screen_remove_service),
                    modifier = Modifier
                        .clickable(onClick = SendPrimaryActionEvent(viewModel))
                        .cardHorizontalPadding()
                        .testTag("SubscriptionScreenRemoveServiceText"),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Paid accounts that are neither CRU nor zero-rated get a change-subscription link
            // wired to the secondary action handler.
            uiState.value.isPremium -> {
                CardSpacerSmall()
                Text(
                    text = AppUtils.getString2(R.string.subscription_screen_change_subscription),
                    modifier = Modifier
                        .clickable(onClick = SendSecondaryActionEvent(viewModel))
                        .cardHorizontalPadding()
                        .testTag("SubscriptionScreenChangeSubscriptionText"),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // This trailing spacer follows every branch, including the empty CRU one.
        CardSpacerSmall()
    }
}
