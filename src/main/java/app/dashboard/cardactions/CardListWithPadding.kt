/*
 * Composable lambda that draws the bottom-label list with InsightCardBottomLabel, with 16 padding
 * on start, top and end and none at the bottom; its body matches CardListContent.
 */
package app.dashboard.cardactions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.insights.label.BottomLabelInfo
import app.insights.label.InsightCardBottomLabel

class CardListWithPadding(private val cards: List<BottomLabelInfo>) :
    @Composable
    () -> Unit {
    @Composable
    override fun invoke() {
        InsightCardBottomLabel(
            cards,
            modifier = Modifier.padding(start = Dimens.Dp16, top = Dimens.Dp16, end = Dimens.Dp16),
        )
    }
}
