/*
 * A plain function object; calling it launches ModalSheetDismissCoroutine in the given scope and
 * returns at once.
 */
package app.ui2

import androidx.compose.material3.SheetState
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class SheetHideAction(val sheetState: SheetState, val onHidden: () -> Unit, val scope: CoroutineScope) : () -> Unit {

    override fun invoke() {
        scope.launch { ModalSheetDismissCoroutine(sheetState, onHidden)() }
    }
}
