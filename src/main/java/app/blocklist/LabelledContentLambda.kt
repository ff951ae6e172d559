/*
 * Wraps a fixed text as composable content that draws BlockIcon with it.
 */
package app.blocklist

import androidx.compose.runtime.Composer
import app.composeutil.ComposeUtils
import kotlin.jvm.functions.Function2

internal class LabelledContentLambda(private val text: String, private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The incoming changedFlags are ignored; the stored flags, with bit 1 set, pass through
        // updateChangedFlags.
        BlockIcon(ComposeUtils.updateChangedFlags(changed or 1), composer, text)
    }
}
