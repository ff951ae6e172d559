/*
 * Sets a node's accessibility description to two strings joined by one space.
 */
package app.login.email

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class SemanticsLabelSetter(val label: String, val value: String) : (SemanticsPropertyReceiver) -> Unit {
	override fun invoke(p1: SemanticsPropertyReceiver) {
		// For example, label "Edit" and value "Home" give "Edit Home".
		p1.contentDescription = "${label} ${value}"
	}
}
