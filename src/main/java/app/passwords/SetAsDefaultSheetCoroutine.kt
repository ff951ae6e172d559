package app.passwords

import androidx.compose.material3.SheetState

class SetAsDefaultSheetCoroutine(
    private val sheetState: SheetState,
    private val onChanged: (Boolean) -> Unit,
    private val onDismiss: () -> Unit
) {
    suspend fun run() {
        // onChanged(false) and onDismiss run only after hide() returns without throwing.
        sheetState.hide()
        onChanged(false)
        onDismiss()
    }
}
