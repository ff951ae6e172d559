package app.monitor.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Semantics action that sets content description on a composable element
 *
 * @param label Label prefix for the content description
 * @param value Value to append to the label
 */
class ContentDescriptionSemantics(
    private val label: String,
    private val value: String
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The label and value are joined by one space. For example, "Name" and "Alpha" give "Name
        // Alpha".
        receiver.contentDescription = "$label $value"
    }
}
