/*
 * Captures one FeatureRow call's arguments and replays that call each time Compose invokes this
 * object with a composer.
 */
package app.calls.dashboard

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags

class BlockNumberContentLambda(
    private val index: Int,
    private val total: Int,
    private val changedFlags: Int,
    private val flags: Int,
    private val modifier: Modifier,
    private val testTag: String
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val index = index
        val total = total
        val testTag = testTag
        val modifier = modifier
        // The stored flags get their lowest bit set before updateChangedFlags, and the composer
        // sits between flags and modifier.
        FeatureRow(
            index,
            total,
            updateChangedFlags(changedFlags or 1),
            flags,
            composer,
            modifier,
            testTag
        )
    }
}
