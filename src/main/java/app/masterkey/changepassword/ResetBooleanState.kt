/*
 * A callback that sets the held visibility state to false, whatever Boolean it receives.
 */
package app.masterkey.changepassword

import androidx.compose.runtime.MutableState

class ResetBooleanState(private val visibleState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        visibleState.value = false
    }
}
