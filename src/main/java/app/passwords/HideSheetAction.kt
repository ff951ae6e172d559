/*
 * Click handler that builds a HideSheetBlock from the sheet state and both callbacks, then hands
 * it with the given scope to a helper.
 */
package app.passwords

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

class HideSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onVisibilityChanged: (Boolean) -> Unit,
    private val onDismiss: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Mask 3: default coroutine context and start mode
        rt0.c_2.h(scope, null, null, HideSheetBlock(sheetState, onVisibilityChanged, onDismiss, null), 3)
    }
}
