/*
 * Hides the software keyboard when a controller exists, then always runs onClick, even when the
 * controller is null.
 */
package app.lorririx

import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardHideAndInvoke(
    private val keyboardController: SoftwareKeyboardController?,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val controller = keyboardController
        if (controller != null) {
            controller.hide()
        }
        onClick()
    }
}
