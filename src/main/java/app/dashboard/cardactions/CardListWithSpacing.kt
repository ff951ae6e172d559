/*
 * Themed host for CardListWithPadding: the padded label list is created and invoked inside
 * AppTheme.ThemedContent.
 */
package app.dashboard.cardactions

import androidx.compose.runtime.Composable
import app.ui2.AppTheme
import app.insights.label.BottomLabelInfo

class CardListWithSpacing(private val cards: List<BottomLabelInfo>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme.ThemedContent {
            CardListWithPadding(cards)()
        }
    }
}
