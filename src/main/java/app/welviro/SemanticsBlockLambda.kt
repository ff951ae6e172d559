/*
 * Supplies a semantics block that sets no properties on its receiver.
 */
package app.welviro

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object SemanticsBlockLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p: SemanticsPropertyReceiver) {}
}
