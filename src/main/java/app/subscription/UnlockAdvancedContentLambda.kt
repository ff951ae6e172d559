/*
 * Captures a price and click callback, then passes both to UnlockAdvancedCard when invoked from
 * composition.
 */
package app.subscription

import androidx.compose.runtime.Composable

class UnlockAdvancedContentLambda(
    private val price: String,
    private val onSeeWhatYouGetClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        UnlockAdvancedCard(price, onSeeWhatYouGetClick)
    }
}
