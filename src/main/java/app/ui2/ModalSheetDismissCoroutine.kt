package app.ui2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class ModalSheetDismissCoroutine(
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
) {
    /**
     * onDismiss runs only after sheetState.hide() returns without throwing or being cancelled.
     */
    suspend operator fun invoke() {
        sheetState.hide()
        onDismiss()
    }
}
