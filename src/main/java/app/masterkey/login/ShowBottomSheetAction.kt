/*
 * An action that sets the held visibility state to true on each call.
 */
package app.masterkey.login

import androidx.compose.runtime.MutableState

class ShowBottomSheetAction(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
