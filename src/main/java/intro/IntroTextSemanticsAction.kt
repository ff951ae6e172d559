/*
 * Semantics block that passes its receiver and the title State's current value, read when the
 * block runs, to f2.p_2.n.
 */
package intro

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class IntroTextSemanticsAction(private val titleState: State<String>) : SemanticsPropertyReceiver.() -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        val value by titleState
        f2.p_2.n(p1, value)
    }
}
