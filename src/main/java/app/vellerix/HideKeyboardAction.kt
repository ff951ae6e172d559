/*
 * Hides the soft keyboard when a controller exists, then always runs onHide, even when the
 * controller is null.
 */
package app.vellerix

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class HideKeyboardAction(val keyboardController: SoftwareKeyboardController?, private val onHide: () -> Unit) {
    operator fun invoke() {
        keyboardController?.hide()
        onHide()
    } }
