package app.calldetails

import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Ref
import layout.LayoutPositions

/** Stores the vertical position of the laid-out element in [offsetRef]. */
private class ToolbarOffsetCapture(private val offsetRef: Ref.FloatRef) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Only y is kept; the Ref write triggers no recomposition.
        offsetRef.element = LayoutPositions.position(coordinates).y
    }
}
