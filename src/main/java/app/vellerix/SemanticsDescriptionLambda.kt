package app.vellerix

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Provides text for TalkBack to read out when the focus traverses to a Text
 */
internal class SemanticsDescriptionLambda(private val label: String, private val text: String) :
    (SemanticsPropertyReceiver) -> Unit {
    /**
     * The label and text are joined by one space, so "Save" and "SSN" are read as "Save SSN".
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "$label $text"
    }
}
