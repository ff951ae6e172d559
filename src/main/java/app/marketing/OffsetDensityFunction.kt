/*
 * Compose offset function that ignores density and shifts content down by a fixed pixel count.
 */
package app.marketing

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class OffsetDensityFunction(private val offsetPx: Int) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(x = 0, y = offsetPx)
    }
}
