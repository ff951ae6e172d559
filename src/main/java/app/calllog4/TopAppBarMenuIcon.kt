/*
 * Draws the call log top bar menu button, tagged CallsLogScreenMenuIcon for UI tests, with a
 * ShowCallsLogSheetAction built from the view model as its click handler. When Compose reports
 * nothing changed and skipping is allowed, the earlier output is kept.
 */
package app.calllog4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

class TopAppBarMenuIcon(val viewModel: CallLogViewModel) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            IconButton(
                ShowCallsLogSheetAction(viewModel),
                Modifier.testTag("CallsLogScreenMenuIcon"),
                false,
                null,
                null,
                CallLogComposables.menuIcon,
                composer,
                196656,
                28
            )
        }
    }
}
