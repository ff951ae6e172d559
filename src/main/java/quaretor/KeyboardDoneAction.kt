/*
 * Keyboard action that hides the software keyboard, when a controller exists, and then runs
 * onDone.
 */
package quaretor

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardDoneAction(
    private val soft: SoftwareKeyboardController?,
    private val onDone: () -> Unit
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        // A null controller skips hiding, but onDone still runs.
        soft?.hide()
        onDone()
    }
}
