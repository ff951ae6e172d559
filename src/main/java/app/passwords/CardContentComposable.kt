/*
 * Forwards the generate-password state and every generator callback unchanged to
 * PasswordGeneratorSheetContent.
 */
package app.passwords

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * The ColumnScope receiver means this can only be called inside a Column's content lambda. No
 * state is held or transformed here, so behaviour changes belong in PasswordGeneratorSheetContent.
 */
@Composable
fun ColumnScope.CardContentComposable(
    state: AddEditPasswordAccountState.GeneratePassword,
    closeBottomSheet: () -> Unit,
    onLengthChange: (Float) -> Unit,
    onToggleUpperCase: (Boolean) -> Unit,
    onToggleLowerCase: (Boolean) -> Unit,
    onToggleNumber: (Boolean) -> Unit,
    onToggleSpecialChars: (Boolean) -> Unit,
    onUpdatePassword: () -> Unit
) {
    PasswordGeneratorSheetContent(
        state = state,
        closeBottomSheet = closeBottomSheet,
        onLengthChange = onLengthChange,
        onToggleUpperCase = onToggleUpperCase,
        onToggleLowerCase = onToggleLowerCase,
        onToggleNumber = onToggleNumber,
        onToggleSpecialChars = onToggleSpecialChars,
        onUpdatePassword = onUpdatePassword
    )
}
