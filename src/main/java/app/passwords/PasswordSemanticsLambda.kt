/*
 * Applies checkbox semantics to a node: the given test tag, the Checkbox role, and a selected
 * state read from the item's isSpecialsChecked, so tests and accessibility services see that
 * option's state.
 */
package app.passwords

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

class PasswordSemanticsLambda(
    private val tag: String,
    private val item: AddEditPasswordAccountState.GeneratePassword,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = tag
        receiver.role = Role.Checkbox
        receiver.selected = item.isSpecialsChecked
    }
}
