/*
 * Wraps a DrawScope, forwarding all standard drawing to it, and adds text, circle and
 * rounded-rectangle drawing. Text is laid out with a TextMeasurer under fixed constraints, then
 * painted straight onto the draw context's canvas between a save and a restore. The circle and
 * segment share one fade: the tint's alpha falls linearly from 0.5 at fraction 0 to 0 at fraction
 * 1.
 */
package app.ui2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.lerp
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A DrawScope that delegates all drawing to [scope] and adds text, circle and rounded-rect
 * drawing in [tint], whose alpha fades from 0.5 to 0 as the given fraction goes from 0 to 1.
 */
class TintedDrawScope(val scope: DrawScope, val tint: Color) : DrawScope by scope, TextDrawScope {
    /**
     * Draws [text] vertically centred on the left edge of [bounds], shifted right by [inset],
     * limited to the width left of [trailing], with the style's colour at [alpha].
     */
    override fun drawText(
        bounds: Rect,
        textMeasurer: TextMeasurer,
        text: String,
        style: TextStyle,
        inset: Dp,
        trailing: Dp,
        alpha: Float,
    ) {
        val centerLeft = bounds.centerLeft
        // Starting from the middle of the left edge, the origin moves right by inset and up by
        // half the font size, so a single line sits roughly centred on that edge; a 16px font
        // moves it up 8px.
        val textTopLeft = centerLeft + Offset(
            with(scope) { inset.toPx() },
            -(with(scope) { style.fontSize.toPx() } / 2f),
        )
        // The width runs from the text's left to the right edge of the whole draw area, not of
        // bounds, minus trailing, and the height is the full draw-area height.
        val textSize = Size(
            scope.size.width - textTopLeft.x - with(scope) { trailing.toPx() },
            scope.size.height,
        )
        val resultStyle = style.copy(color = style.color.copy(alpha = alpha))

        // Minimum and maximum constraints are equal, so the layout takes exactly textSize; the
        // fallback branches use the space from textTopLeft to the draw area's edges.
        val result = textMeasurer.measure(
            text = AnnotatedString(text),
            style = resultStyle,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            constraints = Constraints(
                minWidth = if (textSize.isUnspecified || textSize.width.isNaN())
                    0 else ceil(textSize.width).roundToInt(),
                maxWidth = if (textSize.isUnspecified || textSize.width.isNaN())
                    ceil(scope.size.width - textTopLeft.x).roundToInt()
                else ceil(textSize.width).roundToInt(),
                minHeight = if (textSize.isUnspecified || textSize.height.isNaN())
                    0 else ceil(textSize.height).roundToInt(),
                maxHeight = if (textSize.isUnspecified || textSize.height.isNaN())
                    ceil(scope.size.height - textTopLeft.y).roundToInt()
                else ceil(textSize.height).roundToInt(),
            ),
            layoutDirection = scope.layoutDirection,
            density = this,
        )

        scope.drawContext.apply {
            val previousSize = size
            // This save and the restore below undo the translate and clip, so later drawing
            // through scope is unaffected.
            canvas.save()
            transform.translate(textTopLeft.x, textTopLeft.y)
            // The clip applies only when the laid-out text exceeds its box, keeping glyphs within
            // result.size.
            if (result.hasVisualOverflow && result.layoutInput.overflow != TextOverflow.Visible) {
                transform.clipRect(
                    0f, 0f, result.size.width.toFloat(), result.size.height.toFloat(),
                )
            }
            result.multiParagraph.paint(canvas, blendMode = DrawScope.DefaultBlendMode)
            canvas.restore()
            size = previousSize
        }
    }

    override fun drawBox(bounds: Rect, fraction: Float) {
        // Fraction 0.5 gives an alpha of 0.25.
        val boxAlpha = lerp(0.5f, 0f, fraction)
        val color = tint.copy(alpha = boxAlpha)
        // The radius is half the larger side, so for 40x20 bounds it is 20.
        val radius = max(abs(bounds.width), abs(bounds.height)) / 2f
        drawCircle(
            color = color,
            radius = radius,
            center = bounds.center,
            blendMode = androidx.compose.ui.graphics.d_2.b,
        )
    }

    override fun drawSegment(bounds: Rect, radius: Dp, fraction: Float) {
        val boxAlpha = lerp(0.5f, 0f, fraction)
        val color = tint.copy(alpha = boxAlpha)
        val topLeft = bounds.topLeft
        val size = Size(bounds.width, bounds.height)
        // The same pixel radius is used on both axes, so the corners are circular.
        val radiusPx = with(scope) { radius.toPx() }
        val cornerRadius = CornerRadius(radiusPx, radiusPx)
        drawRoundRect(
            color = color,
            topLeft = topLeft,
            size = size,
            cornerRadius = cornerRadius,
            blendMode = androidx.compose.ui.graphics.d_2.b,
        )
    }
}
