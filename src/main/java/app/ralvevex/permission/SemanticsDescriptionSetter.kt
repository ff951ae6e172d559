/*
 * A semantics block that passes its receiver and the stored description to p_2.g.
 */
package app.ralvevex.permission

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import f2.p_2

class SemanticsDescriptionSetter(
    val description: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        p_2.g(receiver, description)
    }
}
