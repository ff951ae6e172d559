/*
 * Computes a color from pager state each time it is invoked, so it can act as a color provider.
 * The current page's parity, with the reversed flag, picks which of the two colors is the start
 * and which is the end. The absolute scroll offset of the current page then blends between them.
 */
package app.ui2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

class PagerAlternatingColor(val reversed: Boolean, val pagerState: PagerState,
        val firstColor: Color, val secondColor: Color) : () -> Color {
    override fun invoke(): Color {
        val reversed = if (reversed) 0 else 1
        var primary = secondColor
        var secondary = firstColor
        // Swap the blend direction on alternating pages
        if (pagerState.currentPage % 2 == reversed) {
            primary = firstColor
            secondary = secondColor
        }
        val pageOffset = pagerState.currentPageOffsetFraction
        // With reversed false and page 1, primary is firstColor; an offset fraction of -0.3
        // becomes 0.3, giving a color 30% of the way toward secondColor.
        val pageScrollPercent = if (pageOffset < 0) (pageOffset * -1) else pageOffset
        return lerp(primary, secondary, pageScrollPercent)
    }
}
