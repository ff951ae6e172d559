/*
 * Suspends until the sheet hides, then reports it hidden and runs onDismiss, in that order.
 */
package app.passwords

import androidx.compose.material3.SheetState

/**
 * Hides a bottom sheet.
 */
suspend fun hideBottomSheet(sheetState: SheetState, onVisibilityChanged: (Boolean) -> Unit, onDismiss: () -> Unit) {
    sheetState.hide()
    onVisibilityChanged(false)
    onDismiss()
}
