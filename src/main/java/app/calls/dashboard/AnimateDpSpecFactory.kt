package app.calls.dashboard

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

// Transition spec for animateDp: a tween with the default timing.
object AnimateDpSpecFactory {

    /**
     * The segment's states are not read, so every Dp change animates with the same default tween.
     */
    val transitionSpec: @Composable Transition.Segment<out Any?>.() -> FiniteAnimationSpec<Dp> = {
        tween()
    }

}
