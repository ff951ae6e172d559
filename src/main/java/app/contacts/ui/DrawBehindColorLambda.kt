/*
 * Draws a ring rather than a filled disc in the given colour: a stroked circle whose radius and
 * stroke width come from Dimens.Dp12 and Dimens.Dp1 passed through drawScope.a1.
 */
package app.contacts.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.graphics.CapStyles
import app.ui2.Dimens

class DrawBehindColorLambda(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val radiusPx = drawScope.a1(Dimens.Dp12)
        val borderWidthPx = drawScope.a1(Dimens.Dp1)
        drawScope.drawCircle(
            color = color,
            radius = radiusPx,
            style = Stroke(
                width = borderWidthPx,
                cap = CapStyles.ringCap
            )
        )
    }
}
