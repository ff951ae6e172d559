package app.lorririx

import androidx.compose.runtime.MutableState

internal class VisibilityToggleLambda(
    private val visibilityState: MutableState<Boolean>
) : (Boolean) -> Unit {
    // The passed value is ignored; the current visibility is simply flipped.
    override fun invoke(visible: Boolean) {
        // Each call flips the state, so two calls in a row restore it.
        visibilityState.value = !visibilityState.value
    }
}
