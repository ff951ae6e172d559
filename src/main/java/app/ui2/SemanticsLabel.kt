/*
 * Sets a node's content description to the prefix and value joined by one space, so "Password" and
 * "hidden" give "Password hidden".
 */
package app.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SemanticsLabel(val prefix: String, val value: String) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = prefix + " " + value
    }
}
