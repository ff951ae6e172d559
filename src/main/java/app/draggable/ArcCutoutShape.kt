/*
 * Outlines an R-by-R square whose left half is a semicircle of diameter R, as one closed path from
 * the left midpoint. It sizes the outline from the radius in pixels and ignores the size it is
 * handed.
 */
package app.draggable

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Rounded on the left half, square on the right half
class ArcCutoutShape(val radius: Float): Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val ops = Path().apply { reset() }
        val R = radius
        val r = radius / 2f

        ops.moveTo(0f, r)
        ops.arcTo(
            Rect(0f, 0f, R, R),
            180f,
            90f,
            false
        )
        ops.lineTo(r, 0f)
        ops.lineTo(R, 0f)
        ops.lineTo(R, R)
        ops.lineTo(r, R)
        // Angles grow clockwise on screen, so sweeping from 90° to 180° runs from the bottom
        // midpoint back to the left one.
        ops.arcTo(
            Rect(0f, 0f, R, R),
            90f,
            90f,
            false
        )
        ops.lineTo(0f, r)
        ops.close()

        return Outline.Generic(ops)
    }
}
