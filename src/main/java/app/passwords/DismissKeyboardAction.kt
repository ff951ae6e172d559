/*
 * Wraps a callback as a keyboard action handler that ignores its scope and calls onDone.
 */
package app.passwords

import androidx.compose.foundation.text.KeyboardActionScope

/**
 * Keyboard action that runs [onDone].
 */
class DismissKeyboardAction(private val onDone: () -> Unit): (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) { onDone() }
}
