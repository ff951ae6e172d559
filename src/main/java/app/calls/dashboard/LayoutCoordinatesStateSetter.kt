/*
 * Stores each reported layout coordinates value in the given Compose state, so readers of that
 * state get the latest one.
 */
package app.calls.dashboard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class LayoutCoordinatesStateSetter(
  private val coordinatesState: MutableState<LayoutCoordinates>,
) : Function1<LayoutCoordinates, Unit> {

  override fun invoke(
    p1: LayoutCoordinates,
  ) {
    coordinatesState.value = p1
  }
}
