/*
 * Wraps a column-scoped item's arguments as a Compose content lambda that renders TitledRowItem
 * whenever it is invoked.
 */
package app.passwords

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * The receiver, texts, flags and content are fixed at construction, so each invocation renders the
 * same item.
 */
class ColumnContentLambda(
    val receiver: ColumnScope,
    val title: String,
    val message: String,
    val enabled: Boolean,
    val onClick: Function0<Unit>,
    val content: RowScope.(Composer, Int) -> Unit,
    val changed: Int,
    val default: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags passed in are ignored. The stored changed value, with its low bit forced on,
        // is used instead, and default is passed through unchanged.
        TitledRowItem.render(
            receiver,
            title,
            message,
            enabled,
            onClick,
            content,
            composer,
            updateChangedFlags(changed or 1),
            default,
        )
    }
}
