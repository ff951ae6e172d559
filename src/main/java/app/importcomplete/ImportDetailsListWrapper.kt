/*
 * Composable wrapper that draws ImportSummaryList for the stored details.
 */
package app.importcomplete

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ImportDetailsListWrapper(
    val details: List<ImportDetailsModel>,
    val changedFlags : Int
): Function2<Composer, Int, Unit> {
    /**
     * Ignores the incoming changed value and forwards the stored flags with bit 0 forced on
     * through updateChangedFlags, so 0 becomes 1.
     */
    override operator fun invoke(composer : Composer, changed: Int) {
        ImportSummaryList(
            importDetailsList = details,
            composer = composer,
            changed = updateChangedFlags(
                changedFlags or 1
            )
        )
    }
}
