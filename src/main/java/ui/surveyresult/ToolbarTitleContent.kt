/*
 * Function object that draws RecommendedTitle with a captured title string when Compose calls it.
 */
package ui.surveyresult

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ToolbarTitleContent(val title: String, val changedFlags: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming flags are ignored. The stored changedFlags, with the lowest bit set through
        // updateChangedFlags, are passed as textIndex.
        RecommendedTitle(
            textIndex = updateChangedFlags(changedFlags or 1),
            composer = composer,
            title = title
        )
    }
}
