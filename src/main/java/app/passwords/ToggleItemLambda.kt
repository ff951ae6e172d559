/*
 * Sets the expanded flag of matching duplicate-password items in the view model's state flow,
 * leaving other items and the rest of the state untouched.
 */
package app.passwords

import app.ixderix.DuplicatePasswordItemData
import app.ixderix.PasswordNeedsAttentionViewModel
import kotlinx.coroutines.flow.updateAndGet

class ToggleItemLambda(
    val viewModel: PasswordNeedsAttentionViewModel
) : (DuplicatePasswordItemData, Boolean) -> Unit {
    override fun invoke(passwordItem: DuplicatePasswordItemData, isCollapse: Boolean) {

        // Matching uses equality, so every equal item gets the new value; updateAndGet may rerun
        // this pure block under contention.
        viewModel.stateFlow.updateAndGet { prevState ->
            val updatedDuplicateList = prevState.duplicatePasswordList.map { item ->
                if (item == passwordItem) {
                    item.copy(expanded = isCollapse)
                } else {
                    item
                }
            }
            prevState.copy(
                duplicatePasswordList = updatedDuplicateList
            )
        }
    }
}
