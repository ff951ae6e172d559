/*
 * Builds an enter transition by passing the scope, SlideDirection.e and a 400 ms tween to
 * AnimatedContentTransitionScope.b. One object instance serves every use.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween

object ScreenTransitionLambda : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    override fun invoke(p1: AnimatedContentTransitionScope<*>) = AnimatedContentTransitionScope.b(
        p1,
        AnimatedContentTransitionScope.SlideDirection.e,
        tween(durationMillis = 400)
    )
}
