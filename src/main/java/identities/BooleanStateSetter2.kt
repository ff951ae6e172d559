/*
 * Stores each value it receives in the wrapped Compose state, so composables that read it
 * recompose.
 */
package identities

import androidx.compose.runtime.MutableState

import kotlin.Unit

class BooleanStateSetter2(
    private val visible: MutableState<Boolean>
) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        visible.value = value
    }
}
