/*
 * Animates a ScrollState by an offset derived from the position of the given layout coordinates.
 */
package app.calls.dashboard

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.ui.layout.LayoutPositions

class ScrollToCoordinatesAction(
    private val scrollState: ScrollState,
    private val coordinates: LayoutCoordinates
) {
    /**
     * Suspends while the scroll animates, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        val verticalOffset = Offset.e(LayoutPositions.positionOf(coordinates)).toInt()
        // The offset is relative to the current value: at 300 with an offset of 120, the target is
        // 420.
        scrollState.animateScrollTo(scrollState.value + verticalOffset)
    }
}
