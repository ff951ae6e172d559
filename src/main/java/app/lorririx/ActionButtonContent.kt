/*
 * Wraps a click handler so that calling this composable renders an UpIconButton that runs it.
 */
package app.lorririx

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

internal class ActionButtonContent(
    private val content: () -> Unit
) {
    @Composable
    operator fun invoke() {
        UpIconButton(
            onClick = content
        )
    }
}
