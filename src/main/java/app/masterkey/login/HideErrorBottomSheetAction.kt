/*
 * Sets the held visibility state to false on each call and ignores the Boolean argument.
 */
package app.masterkey.login

import androidx.compose.runtime.MutableState

class HideErrorBottomSheetAction(
    private val visibleState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        visibleState.value = false
    }
}
