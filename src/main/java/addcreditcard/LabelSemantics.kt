/*
 * Semantics block that sets a node's content description to the label, one space, then the value.
 */
package addcreditcard

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class LabelSemantics(val label: String, val value: String) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "$label $value"
    }
}
