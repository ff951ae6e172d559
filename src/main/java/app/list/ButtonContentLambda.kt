/*
 * Function0 wrapper that draws the up icon button and forwards the given click callback.
 */
package app.list

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

class ButtonContentLambda(
    private val onClick: () -> Unit
) : Function0<Unit> {
    @Composable
    override fun invoke() {
        UpIconButton(onClick = onClick)
    }
}
