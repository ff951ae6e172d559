/*
 * Click handler that flips the flag at index in checkedState, then passes the new flag to
 * onExpandChange with the item and to onChevronClick with the chevron type.
 */
package app.ixderix

import app.account.UiElementType

class ToggleExpandAction(
    private val checkedState: d1.l_2<Boolean>,
    private val index: Int,
    private val onExpandChange: (DuplicatePasswordItemData, Boolean) -> Unit,
    private val item: DuplicatePasswordItemData,
    private val onChevronClick: (String, String, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        checkedState[index] = !checkedState[index]
        onExpandChange(item, checkedState[index])
        onChevronClick(UiElementType.CHEVRON.type, "null", checkedState[index])
    }
}
