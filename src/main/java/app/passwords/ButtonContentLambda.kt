/*
 * Wraps a click handler as a composable that draws an UpIconButton calling that handler.
 */
package app.passwords

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

class ButtonContentLambda(
    val onClick: () -> Unit,
    val changed: Int
) {
    @Composable
    operator fun invoke(
         ) {
        UpIconButton(
            onClick = onClick
        )
    }
}
