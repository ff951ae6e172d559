package app.lorririx

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class FilePasswordKeyboardDoneHandler(
    private val keyboardController: SoftwareKeyboardController?,
) : (KeyboardActionScope) -> Unit {
    /**
     * If the keyboard controller is null, the Done action does nothing; otherwise it calls hide on
     * it.
     */
    override fun invoke(keyboardScope: KeyboardActionScope) {
        val controller = keyboardController
        if (controller != null) {
            controller.hide()
        }
    }
}
