/*
 * Shows an icon button that runs the clear action, or composes nothing when the flag is false.
 */
package app.ui2

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Clear button, shown only when [shouldShowClearButton] is true.
 */
@Composable
fun ClearButtonContent2(
    shouldShowClearButton: Boolean,
    onClearAction: () -> Unit,
    clearButtonLabel: String,
) {
    if (shouldShowClearButton) {
        // The tag is the label plus "ClearButton", so "Email" gives "EmailClearButton".
        IconButton(
            onClick = onClearAction,
            modifier = Modifier.testTag(clearButtonLabel + "ClearButton"),
            content = SearchComposables.ClearIconContent,
        )
    }
}
