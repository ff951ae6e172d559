package app.ui2

import androidx.compose.material3.SheetState
import coroutines.CoroutineBuilders
import kotlinx.coroutines.CoroutineScope

class SheetHideAction(val sheetState: SheetState, val onHidden: () -> Unit, val scope: CoroutineScope) : () -> Unit {

    override fun invoke() {
        // Returns at once; sheetState and onHidden are handed to a coroutine launched in scope.
        CoroutineBuilders.launch(this.scope, null, null, ModalSheetDismissCoroutine(this.sheetState, this.onHidden, null), 3)
    }
}
