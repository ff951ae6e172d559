/*
 * Passes the row scope, the enabled flag and the content on to RowSeparatorOrContent each time the
 * row is composed.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class ButtonContent2(private val enabled: Boolean, private val content: @Composable (RowScope) -> Unit): @Composable (RowScope) -> Unit{
    @Composable
    override fun invoke(p0: RowScope) {
        RowSeparatorOrContent(p0,enabled,content)
    }
}
