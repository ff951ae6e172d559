/*
 * Holds a painter and an optional description, and when invoked during composition draws them as a
 * Material 3 Icon.
 */
package app.ui2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

class PainterContent(
    private val painter: Painter,
    private val contentDescription: String?
) {
    @Composable
    operator fun invoke() {
        Icon(
         painter,
            contentDescription
        )
    }
}
