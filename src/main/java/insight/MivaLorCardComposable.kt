/*
 * Composable function object that forwards the icon and label resources, the item pairs, the UI
 * state, the body content and the click callback unchanged to insightCard.
 */
package insight

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class MivaLorCardComposable(
    private val iconResId: Int,
    private val labelResId: Int,
    private val items: List<Pair<String, Int>>,
    private val uiState: InsightUiState,
    private val content: @Composable ColumnScope.() -> Unit,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        insightCard(
            iconRes = iconResId,
            labelRes = labelResId,
            items = items,
            insightUiState = uiState,
            content = content,
            onClick = onClick,
        )
    }
}
