/*
 * Writes each coordinates value it receives into the shared state, so the element's latest layout
 * position can be read elsewhere. BackButtonContent attaches it through onGloballyPositioned.
 */
package app.masterkey.setup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class LayoutCoordinatesCapture(
    private val coordinatesState: MutableState<LayoutCoordinates?>
) : Function1<LayoutCoordinates, Unit> {
    override operator fun invoke(coordinates: LayoutCoordinates) {
        coordinatesState.value = coordinates
    }
}
