/*
 * Composable content slot that draws an UpIconButton wired to the stored onClick, unless the
 * composer allows this call to be skipped.
 */
package app.importcomplete

import androidx.compose.runtime.Composer
import app.ui2.UpIconButton

internal class ActionButtonContent(
    val changedFlags: Int,
    val onClick: Function0<Unit>
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only bits 7 to 9 of changedFlags are passed on; for example, 0x3FF becomes 0x380.
            UpIconButton(null, 0L, onClick, composer, changedFlags and 0x380, 3)
        }
    }
}
