/*
 * Captures an enabled flag and row content at construction. When invoked inside a RowScope, it
 * passes both unchanged to RowSeparatorOrContent.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class OutlinedButtonWrapper(
    private val enabled: Boolean,
    private val content: @Composable RowScope.() -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        RowSeparatorOrContent(enabled, content)
    }
}
