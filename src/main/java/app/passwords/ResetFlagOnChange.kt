/*
 * Sets the held Boolean state to false on every call, whatever the argument.
 */
package app.passwords

import androidx.compose.runtime.MutableState

class ResetFlagOnChange(
    val setVisible: MutableState<Boolean>
) : Function1<Boolean, Unit> {

    override operator fun invoke(p1: Boolean) {
        setVisible.value = false
    }
}
