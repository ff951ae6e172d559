/*
 * Layout callback that converts each measured height from pixels to dp with the given density and
 * compares it with the shared state value.
 */
package melvario

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class MaxWidthMeasurer(
    val density: Density,
    val maxWidth: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        val height = with(density) { coordinates.size.height.toDp() }
        // Keeps the largest measured size seen so far
        if (height > maxWidth.value) {
            maxWidth.value = height
        }
    }
}
