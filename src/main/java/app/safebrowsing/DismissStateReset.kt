/*
 * Invoking it sets the given Compose Boolean state to false, as a no-argument callback.
 */
package app.safebrowsing

import androidx.compose.runtime.MutableState
import kotlin.Unit

/**
 * Sets [booleanState] to false.
 */
internal class DismissStateReset(
    private val booleanState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        booleanState.value = (false)
    }
}
