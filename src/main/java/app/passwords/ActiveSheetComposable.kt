/*
 * Stores the arguments for one showActionsBottomSheet call and runs that call again when Compose
 * restarts its scope.
 */
package app.passwords

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Re-runs [showActionsBottomSheet] with the captured arguments when its scope recomposes.
 */
class ActiveSheetComposable(
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val sheetState: SheetState,
    private val modifier: Modifier,
    private val onEditClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onDeleteClick: () -> Unit,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // This callee takes the updated flags first, the default flags second and the composer
        // fourth, so this positional order must follow its signature.
        showActionsBottomSheet(
            updateChangedFlags(changedFlags or 1),
            defaultFlags,
            sheetState,
            composer,
            modifier,
            onEditClick,
            onDismiss,
            onDeleteClick,
        )
    }
}
