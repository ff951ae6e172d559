/*
 * Wraps CardListContent in AppTheme.ThemedContent so the label list draws with the app theme; the
 * inner lambda is built and invoked in one step.
 */
package app.dashboard.cardactions

import androidx.compose.runtime.Composable
import app.ui2.AppTheme
import app.insights.label.BottomLabelInfo

class CardListHost(private val cards: List<BottomLabelInfo>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme.ThemedContent {
            CardListContent(cards)()
        }
    }
}
