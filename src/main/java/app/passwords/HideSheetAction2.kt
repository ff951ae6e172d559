/*
 * Wraps a sheet-hiding request as a no-argument function, so it can be passed wherever a plain
 * callback is expected; each call launches a new SetAsDefaultSheetCoroutine.
 */
package app.passwords

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [SetAsDefaultSheetCoroutine] for [sheetState] in [scope] each time it is invoked.
 */
@OptIn(ExperimentalMaterial3Api::class)
class HideSheetAction(
    val scope: CoroutineScope,
    val sheetState: SheetState,
    val onVisibilityChange: (Boolean) -> Unit,
    val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val coroutine = SetAsDefaultSheetCoroutine(sheetState, onVisibilityChange, onDismiss)
        // launch returns at once, so invoke does not wait for the sheet to hide.
        scope.launch(block = coroutine)
    }
}
