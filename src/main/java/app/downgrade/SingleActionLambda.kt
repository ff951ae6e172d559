/*
 * Wraps an action in an invokable composable that renders an UpIconButton triggering it.
 */
package app.downgrade

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

class SingleActionLambda(
    private val onAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        UpIconButton(
            action = onAction,
        )
    }
}
