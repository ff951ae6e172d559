/*
 * Forwards each layout coordinates value to the wrapped callback, then stores it in the shared
 * state, so the callback can still read the previously stored value.
 */
package app.calls.dashboard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class LayoutCoordinatesCallback(
  private val coordinatesState: MutableState<LayoutCoordinates>,
  private val callback: Function1<LayoutCoordinates, Unit>,
) : Function1<LayoutCoordinates, Unit> {

  override fun invoke(
    p1: LayoutCoordinates,
  ) {
    callback.invoke(p1)
    coordinatesState.value = p1
  }
}
