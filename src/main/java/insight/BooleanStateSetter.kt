/*
 * Callback that writes each Boolean it receives into the wrapped MutableState, so Compose readers
 * of that state recompose.
 */
package insight

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter(
    private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
