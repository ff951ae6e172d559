/*
 * Returns a default tween for Dp animations and ignores the transition segment passed in, so every
 * state change animates with tween's default duration and easing.
 */
package obvevio

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

object PrimarySegmentDpSpec {
    @Composable
    operator fun invoke(segment: Transition.Segment<*>): TweenSpec<Dp> {
        return tween()
    }
}
