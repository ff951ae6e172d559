/*
 * Close-click action that first sets the visible flag to true, then passes the CLOSE_X element
 * type string to the selection callback.
 */
package app.passwords

import androidx.compose.runtime.MutableState
import app.account.UiElementType

class CloseClickHandler(
    private val onTypeSelected: (String) -> Unit,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
        val typeId = UiElementType.CLOSE_X.type
        onTypeSelected(typeId)
    }
}
