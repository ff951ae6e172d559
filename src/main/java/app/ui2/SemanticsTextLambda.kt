/*
 * Sets the semantics text to prefix, a space, then value, appending to the builder that
 * Messages.semanticsBuilder returns for receiver.
 */
package app.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.animation.Messages
import app.animation.StringHelpers

class SemanticsTextLambda(
    val prefix: String,
    val value: String,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        StringHelpers.setSemanticsText(
            Messages.semanticsBuilder(receiver, "\$this\$semantics").append(prefix).append(' '),
            value,
            receiver
        )
    }
}
