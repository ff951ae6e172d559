/*
 * A semantics block that passes the receiver along with an empty string to p_2.g.
 */
package app.ralvevex.permission

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import f2.p_2

object EmptyDescriptionClearer2 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        p_2.g(receiver, "")
    }
}
