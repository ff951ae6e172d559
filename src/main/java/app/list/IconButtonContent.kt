package app.list

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

/**
 * Composable body rendering an up icon button that calls onClick.
 */
class IconButtonContent(
    private val onClick: () -> Unit
) : Function0<Unit> {
    @Composable
    override fun invoke() {
        UpIconButton(onClick = onClick)
    }
}
