/*
 * A draw callback that outlines a laid-out element and draws text relative to it. It turns the
 * element's coordinates into a box within the root coordinates, draws the box, then draws the
 * given text layout inside that box's frame. Dimens.Dp13 is used for both spacing arguments.
 */
package app.masterkey.setup

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.k_2
import app.ui2.Dimens
import app.ui2.TextDrawScope
import layoututil.rootCoordinatesOf

internal class ShowcaseRectAction(
    private val coordinates: LayoutCoordinates?,
    private val textLayoutResult: k_2?,
    private val text: String,
    private val textStyle: TextStyle
) : Function1<TextDrawScope, Unit> {
    override operator fun invoke(scope: TextDrawScope) {
        // If no coordinates have been captured yet, or no box results, nothing is drawn.
        if (coordinates != null) {
            val rect = rootCoordinatesOf(
                coordinates
            ).localBoundingBoxOf(coordinates, true)
            if (rect != null) {
                scope.drawBox(rect, 1.0f)
                // The same value goes into both spacing arguments of drawText.
                val dp = Dimens.Dp13
                scope.drawText(
                    rect,
                    textLayoutResult,
                    text,
                    textStyle,
                    dp,
                    dp,
                    1.0f
                )
            }
        }
    }
}
