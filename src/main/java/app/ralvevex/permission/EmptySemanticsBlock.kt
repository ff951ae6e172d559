/*
 * A semantics block that leaves the receiver untouched when invoked.
 */
package app.ralvevex.permission

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) { }
}
