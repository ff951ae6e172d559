/*
 * Function object that sets the held Boolean state to true each time it is invoked.
 */
package app.alert.armor

import androidx.compose.runtime.MutableState

internal class SetStateTrueAltLambda(
    private val state: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        state.value = true
    }
}
