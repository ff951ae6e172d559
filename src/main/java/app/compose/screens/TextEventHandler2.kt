/*
 * Accepts social security number text of at most nine characters into the UI state, then refreshes
 * whether saving is enabled.
 */
package app.compose.screens

import app.vellerix.VelleRixViewModel
import app.vellerix.NamedValue

class TextEventHandler2(private val model: VelleRixViewModel) : (NamedValue) -> Unit {
    override fun invoke(textEvent: NamedValue) {
        // A ten-character value, or any other NamedValue type, is ignored and leaves both the
        // state and save enablement unchanged.
        if (textEvent is NamedValue.NamedValueImpl && textEvent.value.length <= 9) {
            val value = model.uiStateFlow
            value.value = value.value.copy(
                socialSecurityNumber = textEvent.value
            )
            model.updateSaveEnabled()
        }
    }
}
