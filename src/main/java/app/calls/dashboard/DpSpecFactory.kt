/*
 * Supplies a default tween as the Dp transition spec through one reusable function object.
 */
package app.calls.dashboard

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

// Transition spec for animateDp: a default tween.
class DpSpecFactory : (Transition.Segment<*>, Composer, Int) -> TweenSpec<Dp> {
    override fun invoke(segment: Transition.Segment<*>, composer: Composer, changed: Int): TweenSpec<Dp> {
        // Wraps the tween creation in a replaceable composer group with a fixed key, as a
        // composable lambda would be.
        composer.startReplaceableGroup(1121963759)
        val spec = tween<Dp>()
        composer.endReplaceableGroup()
        return spec
    }

    companion object {
        @JvmField
        val INSTANCE = DpSpecFactory()
    }
}
