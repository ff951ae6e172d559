/*
 * Dismisses a bottom sheet by launching a coroutine that hides it, then reports it invisible and
 * calls the dismiss callback.
 */
package app.passwords

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideSheetAction3(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onVisibilityChanged: (Boolean) -> Unit,
    private val onDismiss: () -> Unit
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // hide() suspends until the sheet is hidden, so the callbacks run only afterwards, and
            // not at all if the coroutine is cancelled first.
            sheetState.hide()
            onVisibilityChanged(false)
            onDismiss()
        }
    }
}
