/*
 * A semantics block that sets no properties, for any slot expecting one.
 */
package app.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object ClearSemanticsLambda2 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        /* intentionally empty */
    }
}
