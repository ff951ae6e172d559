/*
 * A semantics lambda that sets no properties, for calls that need one.
 */
package app.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object EmptySemantics : (SemanticsPropertyReceiver) -> Unit{
    override fun invoke(p0: SemanticsPropertyReceiver) {

    }
}
