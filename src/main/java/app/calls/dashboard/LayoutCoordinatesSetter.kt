/*
 * Layout callback that stores each reported LayoutCoordinates in the given Compose state,
 * replacing any earlier value.
 */
package app.calls.dashboard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class LayoutCoordinatesSetter(private val coordinatesState: MutableState<LayoutCoordinates?>) :
    Function1<LayoutCoordinates, Unit> {
    override fun invoke(p1: LayoutCoordinates) {
        coordinatesState.value = p1
    }
}
