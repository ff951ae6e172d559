/*
 * Semantics block for accessibility: each call writes the stored description, a Button role and
 * the stored enabled flag onto the receiver, so the node reads as a button with that label and
 * state.
 */
package app.passwords

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.semantics.SemanticsPropertyUtils

class SemanticsTextLambda(
    val description: String,
    val enabled: Boolean
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {

        SemanticsPropertyUtils.setDescription(
            semanticsPropertyReceiver = receiver,
            value = description
        )

        SemanticsPropertyUtils.setRole(
            semanticsPropertyReceiver = receiver,
            value = Role.Button
        )

        SemanticsPropertyUtils.setEnabled(receiver, enabled)
    }
}
