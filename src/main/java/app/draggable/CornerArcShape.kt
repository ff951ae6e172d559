/*
 * Builds an outline for a half-disc: the upper half of a circle whose bounding square has side
 * radius, pinned to the top-left corner, so the path ignores the size passed in.
 */
package app.draggable

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class CornerArcShape(
    private val radius: Float,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline =
        Outline.Generic(
            Path().apply {
                val midpoint = radius / 2
                reset()
                // Traced for radius 40, the path starts at (0, 20), arcs up through the top-left
                // quarter to (20, 0), arcs down to (40, 20), then runs straight back to (0, 20)
                // along the diameter.
                moveTo(x = 0f, y = midpoint)
                arcTo(
                    rect = Rect(0f, 0f, radius, radius),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(x = midpoint, y = 0f)
                arcTo(
                    rect = Rect(0f, 0f, radius, radius),
                    startAngleDegrees = 270f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(x = 0f, y = midpoint)
                close()
            }
        )
}
