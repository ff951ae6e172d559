/*
 * Re-runs ExportFormatScreen.ToggleActionRow with the stored prefix, suffix and actionId. The
 * stored flags, with the lowest bit set, are passed first, and the incoming flags are ignored.
 */
package quaretor

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import app.scan9.RecomposeScopeImplKt

class ToggleActionLambda(
    private val changedFlags: Int,
    private val prefix: String,
    private val suffix: () -> Unit,
    private val actionId: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        val combinedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        ExportFormatScreen.ToggleActionRow(combinedFlags, composer, prefix, suffix, actionId)
    }
}
