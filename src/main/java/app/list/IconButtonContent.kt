/*
 * Composable callable that renders the up icon button with the given click callback.
 */
package app.list

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

class IconButtonContent(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        UpIconButton(onClick = onClick)
    }
}
