package app.subscription

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import app.ui2.MivaLorCard

/**
 * The plan card's content: the enrolled plan, then, for an unpaid account that can buy the
 * advanced plan (not CRU, not zero-rated, with a premium charge), the offer to unlock it.
 */
@Composable
fun ColumnScope.SubscriptionPlanDetails(state: SubscriptionScreenUiState, viewModel: SubscriptionViewModel) {
    SubscriptionEnrolledContent(rememberUpdatedState(state), viewModel)(this)
    if (!state.isPremium && !state.isCru && !state.isZeroRated && state.premiumPlanCharge.isNotEmpty()) {
        UnlockAdvancedContent(state.premiumPlanCharge, OnUnlockAdvancedClickRef(viewModel))(this)
    }
}

/** The unlock offer in a card of its own. */
@Composable
fun UnlockAdvancedCard(price: String, onSeeWhatYouGetClick: () -> Unit) {
    MivaLorCard(content = UnlockAdvancedContent(price, onSeeWhatYouGetClick))
}
