/*
 * Composable lambda that draws one threat row with SpamTextThreatListItem, passing on the stored
 * item and click handler.
 */
package melvario

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.Unit

class ThreatItemRow(
    val item: MelvaRioListItem.SpamTextThreatItem,
    val onClick: () -> Unit,
    val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignored: Int) {
        // Sets the lowest bit of the stored changed flags; the Int passed to invoke is ignored.
        val flags = updateChangedFlags(changed or 1)
        SpamTextThreatListItem(
            item,
            onClick,
            composer,
            flags
        )
    }
}
