package app.lorririx

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardDoneHandler(
    private val keyboardController: SoftwareKeyboardController?,
) : (KeyboardActionScope) -> Unit {
    /**
     * If there is no keyboard controller, the Done action does nothing; otherwise it calls hide on
     * the controller.
     */
    override fun invoke(keyboardScope: KeyboardActionScope) {
        val controller = keyboardController
        if (controller != null) {
            controller.hide()
        }
    }
}
