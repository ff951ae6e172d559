/*
 * Flips the held flag on every call and ignores the expanded argument, so passing true still turns
 * true into false.
 */
package app.driverlicense

import androidx.compose.runtime.MutableState

class ToggleLambda(
    private val toggleState: MutableState<Boolean>
): (Boolean) -> Unit{
    override fun invoke(expanded: Boolean) {
        toggleState.value = !toggleState.value
    }
}
