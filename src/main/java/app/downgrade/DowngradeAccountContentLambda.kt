/*
 * Captures the screen state and three callbacks in an object whose invoke renders
 * DowngradeAccountContent. The content can then be passed around and called as a single composable
 * with its inputs fixed.
 */
package app.downgrade

import androidx.compose.runtime.Composable
import app.subscription3.Carrier

class DowngradeAccountContentLambda(
    private val screenState: Carrier,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        DowngradeAccountContent(
            screenState = screenState,
            onPrimaryAction = onPrimaryAction,
            onSecondaryAction = onSecondaryAction,
            onDismiss = onDismiss,
        )
    }
}
