/*
 * A semantics block whose only step is calling p_2.e on the receiver.
 */
package app.ralvevex.permission

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import f2.p_2

object SemanticsMarker2 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        p_2.e(receiver)
    }
}
