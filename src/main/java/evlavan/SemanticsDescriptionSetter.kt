/*
 * A semantics block that appends the description and a space to the builder from
 * Messages.checkedBuilder, then passes that builder, the heading and the receiver to
 * StringHelpers.setSemanticsText.
 */
package evlavan

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.animation.Messages
import app.animation.StringHelpers

internal class SemanticsDescriptionSetter(
    private val accessibilityDescription: String,
    private val accessibilityHeading: String
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        StringHelpers.setSemanticsText(Messages.checkedBuilder(semantics, "\$this\$semantics").append(accessibilityDescription).append(' '), accessibilityHeading, semantics)
    }
}
