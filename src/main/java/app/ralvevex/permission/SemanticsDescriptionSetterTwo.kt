/*
 * A semantics block that hands the receiver and its stored description string to p_2.g.
 */
package app.ralvevex.permission

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import f2.p_2

class SemanticsDescriptionSetterTwo(
    val description: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        p_2.g(receiver, description)
    }
}
