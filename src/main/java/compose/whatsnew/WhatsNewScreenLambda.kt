/*
 * Wraps the feature list as a composable lambda that calls it again with the stored modifier,
 * visibility, flags and default mask.
 */
package compose.whatsnew

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags

/**
 * Represents a lambda used for the WhatsNew list composable.
 */
internal class WhatsNewScreenLambda(
    private val modifier: Modifier,
    private val visible: Boolean,
    private val changedFlags: Int,
    private val defaultMask: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Sets bit 0x1 before updateChangedFlags, so stored flags 0x30 enter it as 0x31.
        WhatsNewFeatureList(modifier, visible, composer, updateChangedFlags(changedFlags or 0x1), defaultMask)
    }
}
