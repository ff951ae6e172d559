/*
 * Composable wrapper that draws ImportLogItem with its stored title and its copy and expand-change
 * callbacks.
 */
package app.importcomplete

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ImportSummarySectionWrapper(
    val title: String,
    val onCopy : Function2<String, String, Unit>,
    val onExpandChange : Function1<Boolean, Unit>,
    val changedFlags : Int
    )
    : Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value is ignored; the stored flags with bit 0 forced on go through
     * updateChangedFlags, so 0x10 becomes 0x11.
     */
    override operator fun invoke(composer : Composer, changed : Int) {
        ImportLogItem(
            title = title,
            onCopy = onCopy,
            onExpandChange = onExpandChange,
            composer = composer,
            changed = updateChangedFlags(
                changedFlags or 1
            )
        )
    }
}
