/*
 * Adds two entries to a MoreActionSheetBuilder, edit account first and delete account second. Each
 * entry gets its own click callback plus the shared sheet-dismiss callback.
 */
package app.passwords

import app.ui2.MoreActionSheetBuilder
import com.att.mobilesecurity.R

class MivaLorActionSheetBuilder(
    private val onEditClick: () -> Unit,
    private val onSheetDismiss: () -> Unit,
    private val onDeleteClick: () -> Unit,
) : (MoreActionSheetBuilder) -> Unit {

    override fun invoke(builder: MoreActionSheetBuilder) {
        // Edit wraps its callbacks in SequentialAction, while delete uses CombinedUnitAction. Both
        // receive the dismiss callback as their second argument.
        builder.perform(
            title = R.string.edit_account,
            icon = R.drawable.ic_edit_icon,
            qaSelector = "AccountDetailsScreenActionBottomSheetEditButton",
            action = SequentialAction(onEditClick, onSheetDismiss),
        )

        builder.perform(
            title = R.string.delete_account,
            icon = R.drawable.ic_delete_with_border,
            qaSelector = "AccountDetailsScreenActionBottomSheetDeleteButton",
            action = CombinedUnitAction(onDeleteClick, onSheetDismiss),
        )
    }
}
