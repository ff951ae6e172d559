package app.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * This is a single object, so every caller passes the same function instance.
 */
object ClearSemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    // Sets no semantics, so everything is cleared.
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
