/*
 * Acts as a no-argument callback. For a contact not in the block list, it lowers the shared
 * counter if the contact was selected and raises it otherwise. It then flips isSelected and copies
 * the new value into selectedState. Blocked contacts are left untouched.
 */
package contactlist

import androidx.compose.runtime.MutableState

import app.effects.MutableStateHolder

/** Toggles a contact's selection and updates the selected count */
class ToggleContactSelectionAction(
    private val contact: ContactListItem.Contact,
    private val selectedCount: MutableStateHolder,
    private val selectedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!contact.isInBlockList) {
            if (contact.isSelected) {
                selectedCount.g(selectedCount.d() - 1)
            } else {
                selectedCount.g(selectedCount.d() + 1)
            }

            contact.isSelected = !contact.isSelected
            selectedState.value = contact.isSelected
        }
    }
}
