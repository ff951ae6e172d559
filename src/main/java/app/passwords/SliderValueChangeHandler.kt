/*
 * Slider change callback that forwards each new value to the handler unchanged.
 */
package app.passwords

import app.state.Handler

internal class SliderValueChangeHandler(
    private val handler: Handler
) : (Float) -> Unit {

    override fun invoke(it: Float) {
        handler.handleOnSliderValueChange(newValue = it)
    }
}
