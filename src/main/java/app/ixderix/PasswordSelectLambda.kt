/*
 * Handles picking a duplicate password item: it marks the selection, stores the chosen item, then
 * reports a button interaction to onSubmit with the captured key.
 */
package app.ixderix

import androidx.compose.runtime.MutableState
import app.account.UiElementType

internal class PasswordSelectLambda(
    val onSubmit: (String, String, Boolean) -> Unit,
    val itemKey: String,
    val selectedFlag: MutableState<Boolean>,
    val selectedItemState: MutableState<DuplicatePasswordItemData>
) : (DuplicatePasswordItemData) -> Unit {
    override fun invoke(selectedItem: DuplicatePasswordItemData) {
        // Both state values are set before onSubmit runs.
        selectedFlag.value = true
        selectedItemState.value = selectedItem
        val buttonType = UiElementType.BUTTON.type
        onSubmit(buttonType, itemKey, false)
    }
}
