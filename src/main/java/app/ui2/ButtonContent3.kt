/*
 * Wraps a row content lambda and its enabled flag, and when invoked passes the given RowScope,
 * flag and lambda to RowSeparatorOrContent.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class ButtonContent3(
    private val enabled: Boolean,
    private val content: @Composable RowScope.() -> Unit,
    private val flags: Int
) {
    @Composable
    operator fun invoke(rowScope2: RowScope) {
        RowSeparatorOrContent(
            rowScope2,
            enabled,
            content
        )
    }

}
