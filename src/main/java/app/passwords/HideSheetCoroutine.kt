package app.passwords

import androidx.compose.material3.SheetState

suspend fun HideSheetCoroutine(
    sheetState: SheetState,
    onVisibilityChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // hide() suspends and finishes first, so both callbacks run only after it returns.
    sheetState.hide()
    onVisibilityChange(false)
    onDismiss()
}
