/*
 * Callable that adds one to the wrapped Compose int state on each invoke.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState

class IncrementAction(val state: MutableIntState): () -> Unit {

    override fun invoke() {
        this.state.intValue = state.intValue + 1
    }
}
