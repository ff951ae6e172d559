/*
 * Renders the given bottom-label entries through InsightCardBottomLabel as a Compose content
 * lambda, padded by 16 on start, top and end but not at the bottom.
 */
package app.dashboard.cardactions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.insights.label.BottomLabelInfo
import app.insights.label.InsightCardBottomLabel

class CardListContent(private val cards: List<BottomLabelInfo>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InsightCardBottomLabel(
            cards,
            modifier = Modifier.padding(start = Dimens.Dp16, top = Dimens.Dp16, end = Dimens.Dp16),
        )
    }
}
