/*
 * Sets the held boolean state to false, whatever value it receives.
 */
package app.passwords

import androidx.compose.runtime.MutableState

class ResetFlagLambda(
    val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = false
    }
}
