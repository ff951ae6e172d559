/*
 * Callback that launches MasterKeyInfoBottomSheetHideCoroutine in the given scope, passing it the
 * sheet state and the visibility listener.
 */
package app.masterkey

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ShowSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onVisibilityChange: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so invoke never waits for the coroutine to finish.
        scope.launch(block = MasterKeyInfoBottomSheetHideCoroutine(sheetState, onVisibilityChange))
    }
}
