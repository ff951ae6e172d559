/*
 * Keyboard action handler that hides the soft keyboard when a controller exists, then runs the
 * done callback.
 */
package quaretor

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardDoneActionListener(
    val keyboardController: SoftwareKeyboardController?,
    val onDone: () -> Unit,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.hide()
        onDone()
    }
}
