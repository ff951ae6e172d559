/*
 * Function object that draws successContent for a captured column scope and two callbacks when
 * Compose calls it. It ignores the incoming flags and instead forwards its stored changedFlags,
 * with the lowest bit forced on, through updateChangedFlags.
 */
package app.ui.emailalert

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ArmorOptionsContent(
    val scope: ColumnScope,
    val onItemSelected: (Int) -> Unit,
    val onEnabledChange: (Boolean) -> Unit,
    val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        successContent(
            scope,
            onItemSelected,
            onEnabledChange,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
