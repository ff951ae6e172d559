/*
 * A semantics block that hands its receiver to p_2.e and does nothing else.
 */
package app.ralvevex.permission

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import f2.p_2

object SemanticsMarker3 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        p_2.e(receiver)
    }
}
