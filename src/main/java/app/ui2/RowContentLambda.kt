/*
 * Bundles a row scope, a checked flag and row content so that calling the object as a composable
 * passes all three to RowSeparatorOrContent.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class RowContentLambda(
    private val scope: RowScope,
    private val checked: Boolean,
    private val content: @Composable RowScope.() -> Unit,
    private val changed: Int,
) {
    @Composable
    operator fun invoke() {
        RowSeparatorOrContent(
            scope = scope,
            checked = checked,
            content = content,
        )
    }
}
