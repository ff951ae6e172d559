/*
 * Composable wrapper that draws one ImportSummaryItem for its stored detail.
 */
package app.importcomplete

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ImportDetailItemWrapper(
    val detail: ImportDetailsModel,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value is ignored; the stored flags get bit 0 set before
     * updateChangedFlags, so 0x8 becomes 0x9.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ImportSummaryItem(
            detail = detail,
            composer = composer,
            changed = updateChangedFlags(
                changedFlags or 1
            )
        )
    }
}
