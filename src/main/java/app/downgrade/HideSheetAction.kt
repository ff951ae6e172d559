/*
 * Click handler object that hides a sheet inside a coroutine and then calls a dismiss callback.
 */
package app.downgrade

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class HideSheetAction(
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // Hides the sheet, then notifies the caller.
        scope.launch {
            sheetState.hide()
            // Runs only after hide() has returned, so if the scope is cancelled mid-animation,
            // onDismiss is skipped.
            onDismiss()
        }
    }
}
