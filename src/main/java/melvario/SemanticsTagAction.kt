package melvario

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.Unit
import androidx.compose.ui.semantics.testTag

/**
 * Semantics block that applies the one tag string given at construction.
 */
class SemanticsTagAction(
    val tag: String
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Apply the string to the semantics of the node.
        receiver.testTag = tag
    }
}
