/*
 * Stores a label, a tag and changed flags. On invoke it calls MessageDetailsBody with them,
 * passing the stored flags through updateChangedFlags instead of the incoming changed value.
 */
package app.alert.armor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ThreatContentLambda(
    private val label: String,
    private val tag: String,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        MessageDetailsBody(
            label,
            tag,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
