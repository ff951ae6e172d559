/*
 * Callback that writes each Boolean it receives into the held Compose state.
 */
package identities

import androidx.compose.runtime.MutableState

class BooleanStateSetter(
    private val state: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(shouldShow: Boolean) {
        state.value = shouldShow
    }
}
