/*
 * Wraps a nullable coordinates state so it can be passed as a layout callback, replacing the
 * stored value on every report.
 */
package app.calls.dashboard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class LayoutStateSetter(
    private val coordinatesState: MutableState<LayoutCoordinates?>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        this.coordinatesState.value = coordinates
    }
}
