/*
 * Semantics block that sets nothing on its receiver, shared as a single instance because the
 * constructor is private.
 */
package app.calls.dashboard

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ClearSemanticsLambda private constructor() : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {}

    companion object {
        val CLEAR_SEMANTICS = ClearSemanticsLambda()
    }
}
