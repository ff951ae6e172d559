/*
 * Semantics lambda that sets the node's detail text to the current note from the given account
 * state, read each time it is applied.
 */
package app.passwords

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import app.semantics.setDetailText

internal class ClearAndSetContentDescription(
    private val state: DetailPasswordAccountState,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDetailText(AnnotatedString(state.note))
    }
}
