/*
 * Parameterless twin of the keyboard done handler: hides the keyboard when present, then calls
 * onDone.
 */
package quaretor

import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardHideAndInvokeAction(
    val keyboardController: SoftwareKeyboardController?,
    val onDone: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        keyboardController?.hide()
        onDone()
    }
}
