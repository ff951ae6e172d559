/*
 * Serves as a LayoutCoordinates callback that copies the measured height and width into two
 * MutableStates owned by the caller.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class SizeStateUpdater(
    private val heightState: MutableState<Float>,
    private val widthState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {

    // Stores the laid-out size in pixels
    override fun invoke(coordinates: LayoutCoordinates) {
        // The integer pixel size is converted to Float, so a 120 by 48 layout stores 120f and 48f.
        heightState.value = coordinates.size.height.toFloat()
        widthState.value = coordinates.size.width.toFloat()
    }
}
