/*
 * Function object that sets the held Boolean state to true; repeated calls leave it true.
 */
package app.alert.armor

import androidx.compose.runtime.MutableState

internal class SetStateTrueLambda(
    private val state: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        state.value = true
    }
}
