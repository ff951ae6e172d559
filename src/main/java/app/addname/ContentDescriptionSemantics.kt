/*
 * Semantics block for Modifier.semantics. It passes StringHelpers the label plus a trailing space,
 * the text value, and the receiver.
 */
package app.addname

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.animation.StringHelpers

class  ContentDescriptionSemantics(
    private val label : String,
    private val textValue : String
) : Function1<SemanticsPropertyReceiver, Unit> {
    public override fun invoke(properties : SemanticsPropertyReceiver) {
        StringHelpers.setSemanticsText(StringBuilder().append(this.label).append(' '), this.textValue, properties)
    }
}
