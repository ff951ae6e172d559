/*
 * Reads the handler's slider value when invoked, not when constructed, and passes it to the
 * callback.
 */
package app.passwords

import app.state.Handler

internal class SliderValueCallbackAction(
    private val callback: (Float) -> Unit,
    private val handler: Handler,
) : () -> Unit {

    override fun invoke() {
        val newValue = handler.currentSliderValue()

        callback(newValue)
    }
}
