/*
 * Lays out one child as a scroll container. The child may grow without bound along the scroll
 * axis, the node reports a size clipped to the incoming maximums, and the overflow becomes the
 * ScrollState's range. Placement then shifts the child by the clamped scroll value, mirrored when
 * reverseDirection is set. Intrinsic queries likewise drop the limit along the scroll axis.
 * scrollState must be assigned before the first measure pass.
 */
package app.ui.effects

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import app.network.briroro.ConnectivityComponent

class ScrollingLayoutNode : Modifier.Node(), LayoutModifierNode {
    lateinit var scrollState: ScrollState
    var reverseDirection = false
    /**
     * True scrolls along the height; false scrolls along the width.
     */
    var vertical = false

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        ConnectivityComponent.checkConstraints(constraints, if (vertical) Orientation.Vertical else Orientation.Horizontal)

        // Only the maximum along the scroll axis is lifted; minimums stay as given
        val childConstraints = constraints.copy(
            maxWidth = if (vertical) constraints.maxWidth else Constraints.Infinity,
            maxHeight = if (vertical) Constraints.Infinity else constraints.maxHeight
        )
        val placeable = measurable.measure(childConstraints)
        val width = placeable.width.coerceAtMost(constraints.maxWidth)
        val height = placeable.height.coerceAtMost(constraints.maxHeight)
        // Example, vertical: a maxHeight of 500 and a 1200-tall child give a height of 500 and a
        // scrollHeight of 700, so maxValue is 700 and the viewport is 500.
        val scrollHeight = placeable.height - height
        val scrollWidth = placeable.width - width
        val side = if (vertical) scrollHeight else scrollWidth
        scrollState.maxValue = side
        scrollState.viewportSize = if (vertical) height else width

        return layout(width, height) {
            val offset = scrollState.value.coerceIn(0, side)
            // With side 700 and value 200, normal placement uses -200 and reversed placement uses
            // -500, so in reverse a value of 0 shows the far end.
            val absOffset = if (reverseDirection) offset - side else -offset
            val x = if (vertical) 0 else absOffset
            val y = if (vertical) absOffset else 0
            placeable.placeRelative(x, y)
        }
    }

    /**
     * Along the scroll axis the child is asked with an unbounded size, because this node does not
     * limit its extent there.
     */
    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = if (vertical) measurable.minIntrinsicWidth(Constraints.Infinity) else measurable.minIntrinsicWidth(height)

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = if (vertical) measurable.minIntrinsicHeight(width) else measurable.minIntrinsicHeight(Constraints.Infinity)

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = if (vertical) measurable.maxIntrinsicWidth(Constraints.Infinity) else measurable.maxIntrinsicWidth(height)

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = if (vertical) measurable.maxIntrinsicHeight(width) else measurable.maxIntrinsicHeight(Constraints.Infinity)
}
