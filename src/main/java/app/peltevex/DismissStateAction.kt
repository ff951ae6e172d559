/*
 * Clears the held flag; NoNetworkDialogContent uses it as the negative button action, which closes
 * the dialog.
 */
package app.peltevex

import androidx.compose.runtime.MutableState

class DismissStateAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
